/*
 * Wraps the response to setting or cancelling a plug's cloud-recording share permission. The
 * constructor calls createBy, but createBy is empty, so nothing is stored beyond what the base
 * class keeps.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.PlugSetDeviceSharePermissionResponse;

/**
 * 类描述：设置或取消插座设备是否分享云录制视频权限
 */
public class PlugSetDeviceSharePermissionResult extends PlatformApiResult<PlugSetDeviceSharePermissionResponse> {
    public PlugSetDeviceSharePermissionResult(PlugSetDeviceSharePermissionResponse plugSetDeviceSharePermissionResponse) {
        super(plugSetDeviceSharePermissionResponse);
        createBy(plugSetDeviceSharePermissionResponse);
    }

    @Override
    public void createBy(PlugSetDeviceSharePermissionResponse response) {

    }
}
