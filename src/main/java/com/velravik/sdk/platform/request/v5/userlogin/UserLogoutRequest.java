/*
 * Builds a UserLogout request, which carries only the command name and request id, and no body.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Ends the current session.
 */
public class UserLogoutRequest extends V5BaseRequest {

    public UserLogoutRequest(int requestId) {
        super("UserLogout", requestId);
    }
}
