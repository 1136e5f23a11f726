/*
 * Reads one flag from the response body: whether the plug's cloud-recording video is shared. The
 * constructor copies it right after the base class receives the response.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.PlugGetDeviceSharePermissionResponse;

/**
 * 类描述：获取插座设备是否分享云录制视频权限
 */
public class PlugGetDeviceSharePermissionResult extends PlatformApiResult<PlugGetDeviceSharePermissionResponse> {
    private int is_share_cvr_msg;

    public int getIs_share_cvr_msg() {
        return is_share_cvr_msg;
    }

    public PlugGetDeviceSharePermissionResult(PlugGetDeviceSharePermissionResponse plugGetDeviceSharePermissionResponse) {
        super(plugGetDeviceSharePermissionResponse);
        createBy(plugGetDeviceSharePermissionResponse);
    }

    @Override
    public void createBy(PlugGetDeviceSharePermissionResponse response) {
        // Reads response.body directly, so the body must be non-null here.
        is_share_cvr_msg = response.body.is_share_cvr_msg;
    }
}
