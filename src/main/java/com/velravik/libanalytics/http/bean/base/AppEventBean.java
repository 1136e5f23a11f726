package com.velravik.libanalytics.http.bean.base;

/**
 * Fields every report carries: the app's identity, the phone and its network. EventDecorator
 * fills them before sending.
 */
public class AppEventBean {
    private String ver;
    private String app_id;
    private String client_id;
    private String app_ver;
    private String app_ver_id;
    private String company_code;
    private int app_type;
    private String package_name;
    private String os_ver;
    private String phone_model;
    private String net_type;

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setApp_ver_id(String app_ver_id) {
        this.app_ver_id = app_ver_id;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }
}
