/*
 * Builds a PlugConnectEmailOrPhone command that sends a user name and password, with phone code
 * and user type, plus app and terminal details. The caller supplies the credentials, language and
 * location; the constructor fills the rest with fixed values or values read at construction time,
 * so the builder returned by Velravik.get().getBuilder() must already be available when the
 * request is made.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.PhoneUtil;

public class PlugConnectEmailOrPhoneRequest extends V5BaseRequest {

    private Body body = new Body();

    class Body {

        int user_type;

        String phone_code;
        String user_name;
        String user_pass;
        String client_id;

        int app_core;
        String app_did;
        int client_type;
        String app_lang;
        String location;
        String push_id;
        String terminal_device_id;
        String terminal_device_name;
        String terminal_device_type;
        int[] ddp_cipher_suites;
    }

    public PlugConnectEmailOrPhoneRequest(int request_id, int user_type, String phone_code, String user_name, String user_pass, String app_lang, String location) {
        super("PlugConnectEmailOrPhone", request_id);
        // Replaces the body made by the field initializer, so every field set below lands on this
        // new instance.
        this.body = new Body();
        this.body.user_type = user_type;

        this.body.phone_code = phone_code;
        this.body.user_name = user_name;
        this.body.user_pass = user_pass;
        // Client id, API type and device identity come from the global Velravik builder and
        // PhoneUtil, not from the caller.
        this.body.client_id = Velravik.get().getBuilder().getClientId();

        this.body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        this.body.app_did = PhoneUtil.getAppDid();
        // Client type is always Android here and push_id is sent as an empty string; the terminal
        // device id reuses the same app did value written into app_did.
        this.body.client_type = AppType.ANDROID.getNum();
        this.body.app_lang = app_lang;
        this.body.location = location;
        this.body.push_id = "";
        this.body.terminal_device_id = PhoneUtil.getAppDid();
        this.body.terminal_device_name = PhoneUtil.getModel();
        this.body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
        this.body.ddp_cipher_suites = new int[]{6, 7};
    }

}
