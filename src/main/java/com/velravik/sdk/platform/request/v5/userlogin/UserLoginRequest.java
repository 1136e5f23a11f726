/*
 * Builds a UserLogin request by merging the caller's credentials, language, location and push id
 * with SDK settings read from Velravik.get().getBuilder() and terminal data from PhoneUtil. Each
 * value is read once, when the constructor runs, so later changes to the builder or the device
 * data do not alter a request already built. Enum arguments are turned into their numbers, so a
 * null userType or loginDetect throws NullPointerException.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * Logs in with a vendor account (phone number or email) and password.
 */
public class UserLoginRequest extends V5BaseRequest {

    public Body body = new Body();

    public UserLoginRequest(int requestId, String userName, String password, UserType userType, String phoneCode, String appLang, String location, LoginDetect loginDetect, String pushId) {
        super("UserLogin", requestId);
        body.user_type = userType.getType();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.user_pass = password;
        // Client id and api type come from the shared SDK builder, not from the arguments.
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // client_type is always ANDROID here, whatever the caller passes.
        body.client_type = AppType.ANDROID.getNum();
        body.app_lang = appLang;
        body.location = location;
        body.push_id = pushId;
        body.login_detect = loginDetect.getValue();
        // The terminal id, name and type come from PhoneUtil.
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
        // A fixed two-entry array, the same for every login built here.
        body.ddp_cipher_suites = new int[]{6, 7};
    }

    public static class Body {
        public int user_type;
        public String phone_code;
        public String user_name;
        public String user_pass;
        public String client_id;
        public int app_core;
        public int client_type;
        public String app_lang;
        public String location;
        public String push_id;
        public int login_detect;
        public String terminal_device_id;
        public String terminal_device_name;
        public String terminal_device_type;
        public int[] ddp_cipher_suites;
    }
}
