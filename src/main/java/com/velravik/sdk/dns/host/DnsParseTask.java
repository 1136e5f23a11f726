/*
 * Performs one blocking HTTP POST of a JSON query to a single endpoint URL and turns the JSON
 * reply into a DnsParseResult. The request body is DnsParseRequest(0) serialized by Gson, and each
 * outcome appends a cumulative log text to the shared DeviceLogReportCache for later reporting. A
 * null return means the query produced nothing usable: a missing client or URL, a non-2xx status,
 * or an I/O error.
 */
package com.velravik.sdk.dns.host;

import app.DeviceLogReportCache;

import com.velravik.sdk.dns.DnsParseRequest;
import com.velravik.sdk.dns.DnsParseResponse;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DnsParseTask {

    private final OkHttpClient mOkHttpClient;
    private String mHost;

    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    public DnsParseTask(OkHttpClient okHttpClient, String host) {
        this.mOkHttpClient = okHttpClient;
        this.mHost = host;
    }

    /**
     * Runs the call synchronously with execute(), so the calling thread blocks until the reply or
     * an error. The log text grows step by step: entry line, then request JSON, then status code,
     * then body or error. Only the last stage is written to the cache. Any 2xx reply yields a
     * non-null result even when the parsed response holds no map, so callers must check for that.
     */
    public DnsParseResult parse() {

        if (mOkHttpClient == null || mHost == null) {
            LogUtil.i("dnsParse", "mOkHttpClient || host is null");
            return null;
        }
        LogUtil.i("dnsParse", "into parse， host = " + mHost);
        String intoParseLog = "into parse， host = " + mHost;

        Gson gson = new Gson();
        DnsParseRequest parseRequest = new DnsParseRequest(0);

        String parseJson = gson.toJson(parseRequest);
        LogUtil.i("dnsParse", "parseJson = " + parseJson);
        String parseJsonLog = intoParseLog + "\nparseJson = " + parseJson;
        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parseJson);


        Request request = new Request.Builder()
                .url(mHost)
                .post(body)
                .build();

        Call call = mOkHttpClient.newCall(request);
        Response res = null;

        try {

            res = call.execute();
            LogUtil.i("dnsParse", "res code  = " + res.code());
            String resCodeLog = parseJsonLog + "\nres code  = " + res.code();
            if (res.isSuccessful()) {

                //返回了json数据
                String result = res.body().string();
                LogUtil.i("dnsParse", "dns parse host = " + mHost + "; dns parse result = " + result);
                String successParse ="";
                 successParse = resCodeLog + "\ndns parse host = " + mHost + "; dns parse result = " + result;
                deviceLogReportCache.setDnsParseLogCachePut(successParse);
                DnsParseResponse parseResponse = gson.fromJson(result, DnsParseResponse.class);
                return new DnsParseResult(parseResponse);
            } else {
                LogUtil.i("dnsParse", "dns parse failed, host = " + mHost);
                String result = null;
                // A non-2xx body is read only for the log; the method then falls through to return
                // null.
                if (res.body() != null) {
                    result = res.body().string();
                }
                String failedLog = resCodeLog + "\ndns parse failed, host = " + mHost + "; dns parse result = " + result;
                deviceLogReportCache.setDnsParseLogCachePut(failedLog);
            }

        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i("dnsParse", "dns parse failed IOException, host = " + mHost + "; e : " + e.getMessage());
            String failedException = parseJsonLog + "\ndns parse failed IOException, host = " + mHost + "; e : " + e.getMessage();
            deviceLogReportCache.setDnsParseLogCachePut(failedException);


            return null;
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return null;
    }
}
