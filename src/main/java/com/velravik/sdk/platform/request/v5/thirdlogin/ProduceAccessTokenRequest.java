/*
 * Builds a ProduceAccessToken command that carries a third-party token or code, its expiry and
 * profile data, together with app, enterprise and terminal details, in one body. The constructor
 * copies the caller's values, reads the client id, enterprise code and API type from the Velravik
 * builder, and reads device identity from PhoneUtil. The outer toString combines the body's text
 * with the command, request id, paging and app did fields inherited from V5BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.Arrays;

public class ProduceAccessTokenRequest extends V5BaseRequest {

    private Body body = new Body();

    class Body {
        int account_type;
        String core_code;
        String client_id;

        /**
         * The default of 4 is always overwritten by the constructor's third_mode argument, so it
         * only shows in a Body not filled by that constructor.
         */
        int third_mode = 4;

        String third_token_or_code;
        int third_expires_in;
        String third_refresh_token;
        String third_nick_name;
        String third_figure_url;

        int app_core;
        String app_did;
        int client_type;
        String app_lang;
        String location;
        String push_id;
        int terminal_check;
        String terminal_device_id;
        String terminal_device_name;
        String terminal_device_type;
        String version_name;
        String version_code;
        /**
         * package_name, sdk_ver_name and sdk_ver_code are not assigned by this class's constructor
         * and stay null here.
         */
        String package_name;
        String sdk_ver_name;
        String sdk_ver_code;
        String device_id;
        OtherRoles other_roles;
        String appid;
        int[] ddp_cipher_suites;

        @Override
        public String toString() {
            // Prints every field, including the token or code, and uses Arrays.toString so the
            // cipher suite array shows its values instead of an identity hash.
            return "Body{" +
                    "account_type=" + account_type +
                    ", core_code='" + core_code + '\'' +
                    ", client_id='" + client_id + '\'' +
                    ", third_mode=" + third_mode +
                    ", third_token_or_code='" + third_token_or_code + '\'' +
                    ", third_expires_in=" + third_expires_in +
                    ", third_refresh_token='" + third_refresh_token + '\'' +
                    ", third_nick_name='" + third_nick_name + '\'' +
                    ", third_figure_url='" + third_figure_url + '\'' +
                    ", app_core=" + app_core +
                    ", app_did='" + app_did + '\'' +
                    ", client_type=" + client_type +
                    ", app_lang='" + app_lang + '\'' +
                    ", location='" + location + '\'' +
                    ", push_id='" + push_id + '\'' +
                    ", terminal_check=" + terminal_check +
                    ", terminal_device_id='" + terminal_device_id + '\'' +
                    ", terminal_device_name='" + terminal_device_name + '\'' +
                    ", terminal_device_type='" + terminal_device_type + '\'' +
                    ", version_name='" + version_name + '\'' +
                    ", version_code='" + version_code + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", sdk_ver_name='" + sdk_ver_name + '\'' +
                    ", sdk_ver_code='" + sdk_ver_code + '\'' +
                    ", device_id='" + device_id + '\'' +
                    ", other_roles=" + other_roles +
                    ", appid='" + appid + '\'' +
                    ", ddp_cipher_suites=" + Arrays.toString(ddp_cipher_suites) +
                    '}';
        }
    }

    public ProduceAccessTokenRequest(int request_id, AccountType accoutType, String third_token_or_code, int third_expires_in,
                                     int terminal_check, String third_nick_name, String appid, String third_figure_url
            , String device_id, String trd_cloud_openid, String version_name, String version_code, int third_mode) {
        super("ProduceAccessToken", request_id);

        // accoutType must not be null, since getType() is called on it at once; the numeric type
        // it returns is what the body sends.
        this.body.account_type = accoutType.getType();
        this.body.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        this.body.client_id = Velravik.get().getBuilder().getClientId();
        this.body.client_type = AppType.ANDROID.getNum();
        this.body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // Language, location, push id and refresh token are sent as empty strings rather than
        // null.
        this.body.app_lang = "";
        this.body.app_did = PhoneUtil.getAppDid();

        this.body.third_expires_in = third_expires_in;
        this.body.third_token_or_code = third_token_or_code;
        this.body.third_refresh_token = "";
        this.body.location = "";
        this.body.push_id = "";
        this.body.terminal_check = terminal_check;
        this.body.terminal_device_id = PhoneUtil.getAppDid();
        this.body.terminal_device_name = PhoneUtil.getModel();
        this.body.terminal_device_type = PhoneUtil.getTerminalDeviceType();

        this.body.third_mode = third_mode;
        this.body.third_nick_name = third_nick_name;
        this.body.third_figure_url = third_figure_url;
        this.body.appid = appid;

        this.body.version_code = version_code;
        this.body.version_name = version_name;
        this.body.device_id = device_id;
        // A fresh OtherRoles is made for each request; only the open id comes from the caller, and
        // the cloud type is fixed at 2.
        this.body.other_roles = new OtherRoles();
        this.body.other_roles.trd_cloud_openid = trd_cloud_openid;
        this.body.other_roles.trd_cloud_type = 2;
        // Sends the same fixed two-element cipher suite array as PlugConnectEmailOrPhoneRequest.
        this.body.ddp_cipher_suites = new int[]{6, 7};
    }

    public class OtherRoles {
        public String trd_cloud_openid;
        public int trd_cloud_type;
    }

    @Override
    public String toString() {
        // body is printed through Body.toString, so this output holds the full body text followed
        // by the inherited request fields.
        return "ProduceAccessTokenRequest{" +
                "body=" + body +
                ", cmd='" + cmd + '\'' +
                ", request_id=" + request_id +
                ", page=" + page +
                ", page_size=" + page_size +
                ", app_did='" + app_did + '\'' +
                '}';
    }
}
