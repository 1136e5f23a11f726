/*
 * Holds the family group's members as a list of static Body records. It does not override
 * getRelateRequestClass, so it names no request class of its own.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * The members of the user's family group.
 */
public class FamilyListMemsResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String uid;
        public String remark;
        public int is_confirm;
        public int src_req;
        public long create_time;
        public String user_name;
        public String like_name;
        public String phone_code;
        public int status;
    }
}
