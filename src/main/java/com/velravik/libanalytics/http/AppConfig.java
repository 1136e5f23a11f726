package com.velravik.libanalytics.http;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's identity sent with every event, and the platform address and token the SDK talks to.
 */
public class AppConfig {
    private String ver;
    private String app_key;
    private String client_id;
    private String app_id;
    private String app_ver;
    private String app_ver_id;
    private String company_code;
    private int app_type;
    private String package_name;
    private String app_api;
    private String token;

    private AppConfig(AppConfigBuilder builder) {
        ver = builder.ver;
        app_key = builder.app_key;
        client_id = builder.client_id;
        app_id = builder.app_id;
        app_ver = builder.app_ver;
        app_ver_id = builder.app_ver_id;
        company_code = builder.company_code;
        app_type = builder.app_type;
        package_name = builder.package_name;
    }

    public String getVer() {
        return ver;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getApp_ver_id() {
        return app_ver_id;
    }

    public String getCompany_code() {
        return company_code;
    }

    public int getApp_type() {
        return app_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getApp_api() {
        return app_api;
    }

    /** Also makes the collector address follow the api address unless a push url was set. */
    public void setApp_api(String app_api) {
        this.app_api = app_api;
        if (TextUtils.isEmpty(Constant.COLLECT_URL) || Constant.COLLECT_URL.endsWith(Constant.COLLECT_PATH)) {
            Constant.COLLECT_URL = app_api + Constant.COLLECT_PATH;
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class AppConfigBuilder {
        private String ver;
        private String app_key;
        private String client_id;
        private String app_id;
        private String app_ver;
        private String app_ver_id;
        private String company_code;
        private int app_type;
        private String package_name;

        public AppConfigBuilder(Context context) {
            package_name = context.getPackageName();
        }

        public AppConfigBuilder ver(String ver) {
            this.ver = ver;
            return this;
        }

        public AppConfigBuilder app_key(String app_key) {
            this.app_key = app_key;
            return this;
        }

        public AppConfigBuilder client_id(String client_id) {
            this.client_id = client_id;
            return this;
        }

        public AppConfigBuilder app_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public AppConfigBuilder app_ver(String app_ver) {
            this.app_ver = app_ver;
            return this;
        }

        public AppConfigBuilder app_ver_id(String app_ver_id) {
            this.app_ver_id = app_ver_id;
            return this;
        }

        public AppConfigBuilder company_code(String company_code) {
            this.company_code = company_code;
            return this;
        }

        public AppConfigBuilder app_type(int app_type) {
            this.app_type = app_type;
            return this;
        }

        public AppConfigBuilder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
