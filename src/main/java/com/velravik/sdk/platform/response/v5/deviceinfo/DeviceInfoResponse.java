/*
 * Holds a list of per-device records. Each record has device_id, product and factory strings,
 * class_code, sup_netset, mac and an int is_media. It declares no getRelateRequestClass override,
 * unlike the request-linked replies beside it.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Product and factory facts of each device.
 */
public class DeviceInfoResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String photo_path;
        public String product_mode;
        public String fac_phone;
        public String fac_name;
        public String fac_website;
        public String fac_mallsite;
        public String fac_logopath;
        public String class_code;
        public String sup_netset;
        public int is_media;
        public String mac;
    }
}
