package com.velravik.sdk.platform.entity.cloud;

/**
 * Temporary credential for the user's cloud files, read by Gson from the token calls.
 * cloud_expire_time is in seconds.
 */
public class UserCloudToken {
    String cloud_token;
    long cloud_expire_time;

    public String getCloudToken() {
        return cloud_token;
    }

    public long getCloudExpireTime() {
        return cloud_expire_time;
    }
}
