package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Users connected to the device; bit 0x02 of a user's avstatus means it watches video.
 */
public class GetConnecitonInfoResponse extends BaseCmdResponse {
    int user_ids_count;
    String[] user_ids;
    int[] user_avstatus;

    public int getUser_ids_count() {
        return user_ids_count;
    }

    public String[] getUser_ids() {
        return user_ids;
    }

    public int[] getUser_avstatus() {
        return user_avstatus;
    }
}
