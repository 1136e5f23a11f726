/*
 * Builds a V3 UserDeviceShare request: one device, one share action and the other account's name.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.device.ShareActionType;

/**
 * Shares a device with an account, or takes the share back.
 */
public class UserDeviceShareRequest extends V3BaseRequest {

    public Body body = new Body();

    public UserDeviceShareRequest(int requestId, String deviceId, ShareActionType shareActionType, String userAccount) {
        super("UserDeviceShare", requestId);
        body.device_id = deviceId;
        // The action enum becomes its getType int; a null action throws NullPointerException.
        body.action = shareActionType.getType();
        // The account name goes into the field user_name.
        body.user_name = userAccount;
    }

    public static class Body {
        public String device_id;
        public int action;
        public String user_name;
    }
}
