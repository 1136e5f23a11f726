package com.velravik.sdk.platform.entity.cloud;

/**
 * Temporary credential for the user's cloud files as the token calls return it; callers read
 * only its expiry, cloud_expire_time, in seconds.
 */
public class UserCloudToken {
    long cloud_expire_time;

    public long getCloudExpireTime() {
        return cloud_expire_time;
    }
}
