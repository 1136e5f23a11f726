/*
 * Holds a user's cloud service records as a list of inner Body objects, each a flat set of public
 * fields taken from the reply, and names GetUserCloudInfoRequest as its request through
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;

import java.util.List;

/**
 * Cloud service records; start_time and expire_time in seconds, the enums as their numbers.
 */
public class GetUserCloudInfoResponse extends BaseResponse {

    public List<Body> body;

    /**
     * Body is a non-static inner class, so each instance belongs to an enclosing response object.
     */
    public class Body {
        public String id;
        public String cloud_id;
        public String order_id;
        public int service_id;
        public int service_type;
        public int service_state;
        public String service_name;
        public String desc;
        /**
         * Both sizes are longs, so values beyond the int range fit.
         */
        public long space_size;
        public long used_space_size;
        public int time_len;
        public String device_id;
        public int chan_no;
        public String country;
        public long start_time;
        public long expire_time;
        public String site_path;
        public int save_site;
        public String cloud_url;
        public String cloud_bucket;
        public String photo_param;
        public String photo_url;
        public String cycle_id;
        public int auto_pay;
        public int dana_type;
        public int cycle_days;
        public int status;
        public int b_used;
    }

    @Override
    public Class<GetUserCloudInfoRequest> getRelateRequestClass() {
        return GetUserCloudInfoRequest.class;
    }
}
