/*
 * Loads a JSON config from the app's assets once, maps it with Gson into a DanaConfigEntity, and
 * serves its address and id fields. init reads conf/client_id_type.conf, rejects empty content,
 * parses it, and only then marks the helper as parsed. Each getter calls init first when parsing
 * has not yet succeeded, so callers never have to call init themselves. Both a failed read and
 * malformed JSON reach the caller as DanaConfigVerifyError.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 解析配置文件辅助类
 */

public class ConfigParseHelper {

    private static final String CONFIG_FILE_NAME = "conf/client_id_type.conf";
    private static ConfigParseHelper mInstance;

    /**
     * Becomes true only after a successful parse, so a failed init is tried again on the next
     * call.
     */
    private boolean isParsed = false;

    private DanaConfigEntity mEntity;

    public static ConfigParseHelper getInstance() {
        if (mInstance == null) {
            synchronized (ConfigParseHelper.class) {
                if (mInstance == null) {
                    mInstance = new ConfigParseHelper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) throws DanaConfigVerifyError {
        if (isParsed()) return;

        String configResult = parseDanaConfig(context, CONFIG_FILE_NAME);
        LogUtil.w("pxl-log", "config:" + configResult);
        LogUtil.w("dns", "config:" + configResult);
        // An unreadable asset yields null because the IOException is caught, so missing and empty
        // files both end in this error.
        if (TextUtils.isEmpty(configResult)) {
            throw new DanaConfigVerifyError("VelravikConfigFile content is null");
        }
        parseFormat(configResult);
    }

    /**
     * 得到配置的字符串
     */
    private String parseDanaConfig(Context context, String fileName) {
        String result = null;
        AssetManager assets = context.getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(assets.open(fileName)));
            StringBuilder strBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators and lines are joined with no separator; JSON still
            // parses, since its line breaks are only whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                strBuilder.append(line);
            }
            result = strBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 解析配置文件，转换为实体类
     */
    private void parseFormat(String config) throws DanaConfigVerifyError {
        Gson gs = new Gson();
        try {
            mEntity = gs.fromJson(config, DanaConfigEntity.class);
        } catch
                (JsonSyntaxException e) {
            // The Gson cause is dropped; the caller sees only this message.
            throw new DanaConfigVerifyError("Config format error");
        }
        // Set only after fromJson returns, so a format error leaves isParsed false.
        setParsed(true);
    }

    public boolean isParsed() {
        return isParsed;
    }

    /**
     * Setting false makes the next getter reread and reparse the asset.
     */
    public void setParsed(boolean parsed) {
        isParsed = parsed;
    }

    public String getMainDnsAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(
                    context);
        }
        return mEntity.getApp_http_dns();
    }

    public String getMainDnsAddrIp(Context context, String locale) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(
                    context);
        }
        String result;
        // Only the exact string "zh" selects the zh_Hans_CN address; "zh-CN" or "en" both fall
        // through to the default.
        if ("zh".equals(locale)) {
            result = mEntity.getApp_http_dns_ip_zh_Hans_CN();
        } else {
            result = mEntity.getApp_http_dns_ip();
        }
        return result;
    }

    public String getAppApiAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(
                    context);
        }
        return mEntity.getApp_api();

    }

    public String getAppPolicyAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_policy();
    }

    public String getAppBlobAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_blob();
    }

    public String getFaceRecAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_face_api();
    }

    public String getClientId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getClient_id();
    }

    public String getCoreCode(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getCmp_code();
    }

    /**
     * Returns the same client_id field as getClientId.
     */
    public String getCliendId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getClient_id();
    }

}
