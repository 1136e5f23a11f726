/*
 * Holds the settings used to install the SDK. The static build factory takes an Android Context.
 * Chained setters each return the same builder and set the enterprise code, the API platform type,
 * a log-upload flag and a client ID. The getters read these values back. reportLog defaults to
 * false and clientId to an empty string, while enterpriseCode and apiType stay null unless set.
 */
package com.velravik.sdk;

import android.content.Context;

import com.velravik.sdk.platform.constant.base.ApiType;

public class SdkBuilder {
    /**
     * 企业代码
     */
    private String enterpriseCode;
    /**
     * api的使用平台
     */
    private ApiType apiType;
    /**
     * 决定sdk的log是否上传
     */
    private boolean reportLog = false;
    /**
     * 客户端ID
     */
    private String clientId = "";

    private Context context;

    /**
     * Private, so instances come only from build(context), which makes the context the one value
     * every builder has.
     */
    private SdkBuilder(Context context) {
        this.context = context;
    }

    public SdkBuilder enterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
        return this;
    }

    public SdkBuilder apiType(ApiType apiType) {
        this.apiType = apiType;
        return this;
    }

    public SdkBuilder reportLog(boolean reportLog) {
        this.reportLog = reportLog;
        return this;
    }

    public SdkBuilder clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public static SdkBuilder build(Context context) {
        return new SdkBuilder(context);
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getClientId() {
        return clientId;
    }

    public Context getContext() {
        return context;
    }

    public ApiType getApiType() {
        return apiType;
    }

    public boolean isReportLog() {
        return reportLog;
    }

}
