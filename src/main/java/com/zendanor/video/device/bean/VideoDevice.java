/*
 * Holds a device's id, product types, online type and channel counts, and leaves per-channel
 * video, audio, talk and record state to subclasses through get and set pairs indexed by channel.
 * Only chan_num has a setter here. The other fields are package-private, so only code in this
 * package or subclasses can assign them.
 */
package com.zendanor.video.device.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

/**
 * A device as a player sees it: its channels and the state of its video, audio, talk and
 * recording per channel.
 */
public abstract class VideoDevice {
    String device_id;
    List<ProductType> deviceType;
    OnlineType onlineType; // 在线类型
    /**
     * total_chan and avilable_chan have no getter here, and toString leaves them out.
     */
    int total_chan; // 总共通道数
    int chan_num; // 通道数
    int avilable_chan; // 可用主码流通道数

    public String getDevice_id() {
        return device_id;
    }

    public List<ProductType> getDeviceType() {
        return deviceType;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public int getChan_num() {
        return chan_num;
    }

    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }

    /**
     * Each state accessor takes a channel number; how a channel outside the device's range is
     * handled depends on the subclass.
     */
    public abstract MediaState getVideoState(int chan);

    public abstract MediaState getAudioState(int chan);

    public abstract MediaState getTalkState(int chan);

    public abstract MediaState getRecordState(int chan);

    public abstract void setVideoState(int chan, MediaState mediaState);

    public abstract void setAudioState(int chan, MediaState mediaState);

    public abstract void setTalkState(int chan, MediaState mediaState);

    public abstract void setRecordState(int chan, MediaState mediaState);

    @Override
    public String toString() {
        // Uses the concrete class name, e.g. a subclass named NvrDevice prints
        // "NvrDevice{device_id=..., chan_num=4, onlineType=...}".
        return getClass().getSimpleName() + "{device_id=" + device_id + ", chan_num=" + chan_num + ", onlineType=" + onlineType + "}";
    }
}
