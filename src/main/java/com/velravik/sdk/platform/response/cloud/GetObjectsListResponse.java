/*
 * Answer to GetObjectsListRequest listing the entries of one cloud folder, each with ids, names,
 * size, type and creation time; getRelateRequestClass links it to that request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetObjectsListRequest;

import java.util.List;

/**
 * Objects of a cloud folder; create_time in seconds.
 */
public class GetObjectsListResponse extends BaseResponse {

    public List<Body> body;

    public class Body {
        public String id;
        public String object_name;
        public String pre_dir_id;
        /**
         * A long, so sizes above the int range are held without overflow.
         */
        public long object_size;
        public int object_type;
        public String flag;
        /**
         * Seconds, unlike the ms times the message requests use.
         */
        public long create_time;
        public String cloud_object_name;
    }

    @Override
    public Class<GetObjectsListRequest> getRelateRequestClass() {
        return GetObjectsListRequest.class;
    }
}
