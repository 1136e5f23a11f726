package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.device.constant.DataCode;

/**
 * Audio format of a device's sound, for playback (track) or for talkback (record): codec, sample
 * rate, channels and sample bits. The product config sets the codec and the sample rate.
 */
public class AudioTrackExtendData {
    private DataCode dataCode = DataCode.G711A;
    private int sampleRate = 8000;
    private int channelNum = 1;
    private int sampleBit = 16;

    public DataCode getDataCode() {
        return dataCode;
    }

    public void setDataCode(DataCode dataCode) {
        this.dataCode = dataCode;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getSampleBit() {
        return sampleBit;
    }
}
