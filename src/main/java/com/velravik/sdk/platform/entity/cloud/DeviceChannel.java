package com.velravik.sdk.platform.entity.cloud;

/**
 * A device channel as the cloud calls name it; Gson writes it as {device_id, chan_no}.
 */
public class DeviceChannel {
    private String device_id;
    private int chan_no;

    public DeviceChannel(String deviceId, int channel) {
        this.device_id = deviceId;
        this.chan_no = channel;
    }

    public String getDeviceId() {
        return device_id;
    }

    public int getChannel() {
        return chan_no;
    }
}
