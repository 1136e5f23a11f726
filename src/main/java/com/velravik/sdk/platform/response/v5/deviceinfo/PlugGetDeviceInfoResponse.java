/*
 * Holds the reply to a PlugGetDeviceInfoRequest as a list of per-device records, each of which may
 * list third-party owner accounts as ThirdOwnerAcc entries. getRelateRequestClass links this
 * response type back to that request class, and both record types are non-static inner classes, so
 * each instance belongs to an enclosing response object.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;

import java.util.List;

public class PlugGetDeviceInfoResponse extends BaseResponse {
    public List<PlugDeviceInfo> body;

    @Override
    public Class<PlugGetDeviceInfoRequest> getRelateRequestClass() {
        return PlugGetDeviceInfoRequest.class;
    }

    public class PlugDeviceInfo {
        public String device_id;
        public String class_code;
        public int device_num;
        public int online;
        public int band_status;
        public int device_owner;
        public int channel_num;
        public int get_type;
        public int owner_is_perfect;
        public String owner_like_name;
        public String owner_name;
        public String device_feature;
        public String like_name;
        public String location;
        public List<ThirdOwnerAcc> owner_third_account;
        public String product_config;
        public String device_cmd;
        public String ipaddr;
    }

    public class ThirdOwnerAcc {
        public int account_type;
        public String nick_name;
    }
}
