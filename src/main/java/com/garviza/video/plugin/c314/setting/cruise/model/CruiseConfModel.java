/*
 * Holds one channel's cruise settings as plain mutable fields. The presenter fills it from a
 * device response or reads it to build a set request.
 */
package com.garviza.video.plugin.c314.setting.cruise.model;

/**
 * description：巡航配置Model
 */

public class CruiseConfModel {
    private int channelNo;   //通道号
    private int cruiseMode;  //巡航模式
    /**
     * Paired with stayDuration; the presenter copies both into the set request as they are.
     */
    private boolean hasStayDuration; //是否设置停留时间
    private int stayDuration; //停留时间
    /**
     * Paired with status; neither is set by the four-argument constructor, so they start as false
     * and 0.
     */
    private boolean has_status;
    private int status;


    public CruiseConfModel() {
    }

    /**
     * Leaves has_status false and status 0.
     */
    public CruiseConfModel(int channelNo, int cruiseMode, boolean hasStayDuration, int stayDuration) {
        this.channelNo = channelNo;
        this.cruiseMode = cruiseMode;
        this.hasStayDuration = hasStayDuration;
        this.stayDuration = stayDuration;
    }


    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getCruiseMode() {
        return cruiseMode;
    }

    public void setCruiseMode(int cruiseMode) {
        this.cruiseMode = cruiseMode;
    }

    public boolean isHasStayDuration() {
        return hasStayDuration;
    }

    public void setHasStayDuration(boolean hasStayDuration) {
        this.hasStayDuration = hasStayDuration;
    }

    public int getStayDuration() {
        return stayDuration;
    }

    public void setStayDuration(int stayDuration) {
        this.stayDuration = stayDuration;
    }

    public boolean isHas_status() {
        return has_status;
    }

    public void setHas_status(boolean has_status) {
        this.has_status = has_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
