package com.velravik.sdk.platform.message.system;

/**
 * A notice that a device's cloud service (plan) is about to run out.
 */
public class SdkCloudExpireSysMsg extends SdkBaseSysMsg {
    public int trial_duration;
    public String plan_name;
    public String device_name;
}
