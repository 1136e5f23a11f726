package com.velravik.sdk.platform.entity.deviceinfo;

/**
 * One device of the host's camera list, as sent in PlugGetDeviceInfo: the vendor device id, its name
 * and the host's cloud id and role. main_device is 1 for the device the plug-in was opened for, 2 for
 * the others.
 */
public class PlugDevInfo {
    public String device_id;
    public String like_name;
    public String trd_cloud_devid;
    public String trd_cloud_role;
    public int main_device;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getLike_name() {
        return like_name;
    }

    public void setLike_name(String like_name) {
        this.like_name = like_name;
    }

    public String getTrd_cloud_devid() {
        return trd_cloud_devid;
    }

    public void setTrd_cloud_devid(String trd_cloud_devid) {
        this.trd_cloud_devid = trd_cloud_devid;
    }

    public String getTrd_cloud_role() {
        return trd_cloud_role;
    }

    public void setTrd_cloud_role(String trd_cloud_role) {
        this.trd_cloud_role = trd_cloud_role;
    }

    public int getMain_device() {
        return main_device;
    }

    public void setMain_device(int main_device) {
        this.main_device = main_device;
    }
}
