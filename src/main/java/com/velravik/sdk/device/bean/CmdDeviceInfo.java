/*
 * Holds the target of a command. BaseCmd.send turns it into JSON with Gson and passes that to the
 * native library beside the request, so the field names, not the getters, set the keys the native
 * side reads. Renaming a field changes that JSON.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;

/**
 * Addresses a command: which device, what kind it is, and which of its connections to use.
 */
public class CmdDeviceInfo {
    /**
     * Unset fields stay null, and the Gson in BaseCmd does not enable serializeNulls, so a null
     * field is left out of the JSON instead of sent as null.
     */
    String device_id;
    DeviceType device_type;
    LiveType live_type;
    String device_name;
    String device_pass;
    ConnectWay connectWay;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public DeviceType getDevice_type() {
        return device_type;
    }

    public void setDevice_type(DeviceType device_type) {
        this.device_type = device_type;
    }

    public LiveType getLive_type() {
        return live_type;
    }

    public void setLive_type(LiveType live_type) {
        this.live_type = live_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_pass() {
        return device_pass;
    }

    public void setDevice_pass(String device_pass) {
        this.device_pass = device_pass;
    }

    public ConnectWay getConnectWay() {
        return connectWay;
    }

    public void setConnectWay(ConnectWay connectWay) {
        this.connectWay = connectWay;
    }
}
