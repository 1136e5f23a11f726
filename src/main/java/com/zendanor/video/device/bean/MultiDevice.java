/*
 * Device model that keeps a separate media state per channel for video, audio, talk and record,
 * each in its own map keyed by channel number. The nested Builder collects the shared device
 * fields, copies them onto a new instance, and seeds every channel from 1 to chan_num as IDLE in
 * all four maps. Getters and setters then read or replace one channel's entry by its number.
 */
package com.zendanor.video.device.bean;

import android.support.v4.util.ArrayMap;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;
import java.util.Map;

public class MultiDevice extends VideoDevice{
    /**
     * Keys are boxed channel numbers. Integer equality on lookup means get(3) finds the entry that
     * was put under 3.
     */
    private Map<Integer,MediaState> mVideoStateMap = new ArrayMap<>();
    private Map<Integer,MediaState> mAudioStateMap = new ArrayMap<>();
    private Map<Integer,MediaState> mTalkStateMap = new ArrayMap<>();
    private Map<Integer,MediaState> mRecordStateMap = new ArrayMap<>();

    /**
     * Package-private, so only classes in this package can create instances. An instance made
     * directly here starts with all four maps empty.
     */
    MultiDevice(){

    }

    /**
     * Returns null for a channel that was never seeded or set, for example channel 0, or any
     * channel above chan_num that no setter has added.
     */
    public MediaState getVideoState(int chan) {
        return mVideoStateMap.get(chan);
    }

    public MediaState getAudioState(int chan) {
        return mAudioStateMap.get(chan);
    }

    public MediaState getTalkState(int chan) {
        return mTalkStateMap.get(chan);
    }

    public MediaState getRecordState(int chan) {
        return mRecordStateMap.get(chan);
    }

    /**
     * Replaces the channel's entry or adds a new key, so setting a channel beyond chan_num grows
     * the map.
     */
    public void setVideoState(int chan,MediaState mediaState) {
        this.mVideoStateMap.put(chan,mediaState);
    }

    public void setAudioState(int chan,MediaState mediaState) {
        this.mAudioStateMap.put(chan,mediaState);
    }

    public void setTalkState(int chan,MediaState mediaState) {
        this.mTalkStateMap.put(chan,mediaState);
    }

    public void setRecordState(int chan,MediaState mediaState) {
        this.mRecordStateMap.put(chan,mediaState);
    }

    public static class Builder{
        String device_id;
        List<ProductType> deviceType;
        OnlineType onlineType; // 在线类型
        int total_chan; // 总共通道数
        int chan_num; // 通道数
        int aviliable_chan; // 可用主码流通道数

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }


        public Builder setChanNum(int chan_num) {
            this.chan_num = chan_num;
            return this;
        }


        public Builder setTotal_chan(int total_chan) {
            this.total_chan = total_chan;
            return this;
        }


        public Builder setAviliable_chan(int aviliable_chan) {
            this.aviliable_chan = aviliable_chan;
            return this;
        }


        public Builder setOnlineType(OnlineType onlineType) {
            this.onlineType = onlineType;
            return this;
        }

        /**
         * Copies the fields onto the inherited VideoDevice members: aviliable_chan lands in
         * avilable_chan, and chan_num decides how many channels are seeded.
         */
        public MultiDevice build() {
            MultiDevice multiDevice = new MultiDevice();
            multiDevice.deviceType = deviceType;
            multiDevice.device_id = device_id;
            multiDevice.avilable_chan = aviliable_chan;
            multiDevice.chan_num = chan_num;
            multiDevice.total_chan = total_chan;
            multiDevice.onlineType = onlineType;

            // Channels are 1-based. chan_num 4 seeds keys 1, 2, 3 and 4 as IDLE in each map, while
            // 0 or a negative count leaves every map empty.
            for (Integer i = 1 ; i <= chan_num ; i++ ){
                multiDevice.mRecordStateMap.put(i, MediaState.IDLE);
                multiDevice.mVideoStateMap.put(i, MediaState.IDLE);
                multiDevice.mAudioStateMap.put(i, MediaState.IDLE);
                multiDevice.mTalkStateMap.put(i, MediaState.IDLE);
            }

            return  multiDevice;
        }
    }
}
