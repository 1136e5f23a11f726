/*
 * Device model with a single media state each for video, audio, talk and record. Every channel
 * shares these states because no getter or setter reads its channel argument. Instances come only
 * from the nested Builder, which copies the shared VideoDevice fields and starts all four states
 * at IDLE.
 */
package com.zendanor.video.device.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public class SingleDevice extends VideoDevice{
    private MediaState mVideoState;
    private MediaState mAudioState;
    private MediaState mTalkState;
    private MediaState mRecordState;

    /**
     * Private, so Builder.build is the only way to obtain an instance.
     */
    private SingleDevice(){
    }

    /**
     * chan is not read, so getVideoState(1) and getVideoState(5) return the same value.
     */
    public MediaState getVideoState(int chan) {
        return mVideoState;
    }

    public MediaState getAudioState(int chan) {
        return mAudioState;
    }

    public MediaState getTalkState(int chan) {
        return mTalkState;
    }

    public MediaState getRecordState(int chan) {
        return mRecordState;
    }

    /**
     * Overwrites the one video state, so a change made for any channel shows for every channel.
     */
    public void setVideoState(int chan,MediaState mediaState) {
        this.mVideoState = mediaState;
    }

    public void setAudioState(int chan,MediaState mediaState) {
        this.mAudioState = mediaState;
    }

    public void setTalkState(int chan,MediaState mediaState) {
        this.mTalkState = mediaState;
    }

    public void setRecordState(int chan,MediaState mediaState) {
        this.mRecordState = mediaState;
    }

    public static class Builder{

        String device_id;
        List<ProductType> deviceType;
        OnlineType onlineType; // 在线类型
        int total_chan; // 总共通道数
        int cur_chan; // 通道数
        int aviliable_chan; // 可用主码流通道数
        /**
         * The initial states default to IDLE and the Builder has no setter for them, so each built
         * device starts with all four states IDLE.
         */
        private MediaState mVideoState = MediaState.IDLE;
        private MediaState mAudioState = MediaState.IDLE;
        private MediaState mTalkState = MediaState.IDLE;
        private MediaState mRecordState = MediaState.IDLE;

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }


        public Builder setCur_chan(int cur_chan) {
            this.cur_chan = cur_chan;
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
         * Copies the shared fields onto the new instance: aviliable_chan goes to avilable_chan and
         * cur_chan goes to chan_num. For example, setCur_chan(2) gives a device with chan_num 2.
         */
        public SingleDevice build() {
            SingleDevice singleDevice = new SingleDevice();
            singleDevice.deviceType = deviceType;
            singleDevice.device_id = device_id;
            singleDevice.avilable_chan = aviliable_chan;
            singleDevice.chan_num = cur_chan;
            singleDevice.total_chan = total_chan;
            singleDevice.onlineType = onlineType;

            singleDevice.mRecordState = mRecordState;
            singleDevice.mVideoState  = mVideoState;
            singleDevice.mAudioState = mAudioState;
            singleDevice.mTalkState = mTalkState;

            return  singleDevice;
        }
    }
}
