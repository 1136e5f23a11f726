/*
 * Applies share permissions from a response to devices held in DeviceCache, skipping device ids
 * that are not cached. Each body's permission JSON is parsed by DevSharePermission. If the body's
 * shared user is the logged-in user, matched by decrypted user id, the list becomes the
 * permissions granted to this user on that device. Otherwise it is recorded as what the device
 * shares with that other user. The result object itself keeps nothing.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.List;

public class GetSharedPermissionResult extends PlatformApiResult<GetSharedPermissionResponse> {

    public GetSharedPermissionResult(GetSharedPermissionResponse getSharedPermissionResponse) {
        super(getSharedPermissionResponse);
        createBy(getSharedPermissionResponse);
    }

    @Override
    public void createBy(GetSharedPermissionResponse response) {
        // A null response, missing body or empty body returns without touching any device.
        if (response == null || response.body == null || response.body.size() == 0) {
            return;
        }
        for (GetSharedPermissionResponse.Body entity : response.body) {
            String devId = entity.device_id;
            Device device = DeviceCache.getInstance().getDevice(devId);
            if (device == null) {
                continue;
            }
            if (entity.shared_user_id.equals(UserCache.getCache().getUser().getUserDecryptId())) {
                List<DevSharePermission> devSharePermissionList = DevSharePermission.parseOneDevPermissionFromJsonStr(entity.permission);
                device.setGivenPermissions(devSharePermissionList);
            } else {
                List<DevSharePermission> devSharePermission = DevSharePermission.parseOneDevPermissionFromJsonStr(entity.permission);
                device.updateSharedToOtherPermission(entity.shared_user_id, devSharePermission);
            }
        }

    }

}
