/*
 * Holds the user's devices as a list of DeviceInfo records and pairs itself with
 * UserDeviceListRequest through getRelateRequestClass. DeviceInfo is static and is also the base
 * that SubDeviceListResponse.SubDeviceInfo extends, so adding, removing or renaming a field here
 * changes the sub-device entries as well.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;

import java.util.List;

/**
 * The user's devices, one entry per device.
 */
public class UserDeviceListResponse extends BaseResponse {

    public List<DeviceInfo> body;

    @Override
    public Class<UserDeviceListRequest> getRelateRequestClass() {
        return UserDeviceListRequest.class;
    }

    public static class DeviceInfo {
        public String device_id;
        public String like_name;
        public String sn;
        public int is_like;
        public int get_type;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public int share_type;
        public String class_code;
        public int channel_num;
        public String location;
        public String sup_netset;
        public String device_feature;
        public String hub_id;
        public long offline_time;
    }
}
