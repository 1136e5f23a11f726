/*
 * Unlike the other cloud requests, the body is a caller-built Request object rather than one made
 * inside the class, filled through its setters before being handed to the constructor.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * REST接口: 获取云录像的播放安全参数
 */
public class GetCloudSecurityTokensRequest extends V5BaseRequest {

    public GetCloudSecurityTokensRequest(int request_id, Request request) {
        super("GetCloudSecurityTokens", request_id);
        // The same Request instance becomes body, so setters called after construction still
        // change it, and a null argument leaves body null.
        this.body = request;
    }

    private Request body;

    /**
     * Either num objects from cur_time (milliseconds) on, or the objects named in items under
     * prefix.
     */
    public static class Request {
        /**
         * Fields left unset stay null or 0, so a caller using items leaves num and cur_time at 0.
         */
        String device_id;
        int chan_no;
        long cur_time;
        int num;
        String prefix;
        List<String> items;

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setChan_no(int chan_no) {
            this.chan_no = chan_no;
        }

        public void setCur_time(long cur_time) {
            this.cur_time = cur_time;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }
    }
}
