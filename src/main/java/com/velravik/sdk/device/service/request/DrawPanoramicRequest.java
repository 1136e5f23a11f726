/*
 * Holds the panorama command's settings in package-private fields that only the setters write;
 * each field keeps its Java default until its setter is called.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.DrawPanoControlType;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Starts drawing a panorama; the device sends total pictures, tagged with draw_id when has_draw_id.
 */
public class DrawPanoramicRequest extends BaseCmdRequest {
    int ch_no;
    /**
     * Stays null until setDraw_cmd is called.
     */
    DrawPanoControlType draw_cmd;
    boolean has_draw_id;
    /**
     * Stays 0 unless setDraw_id is called; has_draw_id is set separately, so the two must be kept
     * consistent by the caller.
     */
    int draw_id;
    int total;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setDraw_cmd(DrawPanoControlType draw_cmd) {
        this.draw_cmd = draw_cmd;
    }

    public void setHas_draw_id(boolean has_draw_id) {
        this.has_draw_id = has_draw_id;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
