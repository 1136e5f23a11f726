/*
 * Times platform API calls made with OkHttp and reports each result to AnalysisCenter. Both report
 * methods read the request body as JSON to get the command name ("cmd") and the send time in
 * milliseconds ("dana_time"). They skip commands that PlatformInterfaceFilter rejects, then pass
 * the request host, a result code, a description and the elapsed time. reportNormalResult handles
 * calls that returned a response; reportExceptionResult handles failed calls and accepts a null
 * response.
 */
package com.velravik.analysis.google;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisUtil {
    /**
     * Uses the platform code from the response body for successful HTTP responses, and 500 for any
     * other HTTP status.
     */
    public static void reportNormalResult(Request request, Response response) {
        String bodyString = getRequestBody(request);
        String paramCode = "";
        long paramTime = -1;
        // When the body is not valid JSON or lacks a key, paramCode stays "" and paramTime stays
        // -1.
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            paramCode = jsonObject.getString("cmd");
            paramTime = jsonObject.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = getResponseBody(response);
        int curCode = -1;
        try {
            JSONObject jsonObject = new JSONObject(body);
            // On a parse failure curCode stays -1.
            curCode = jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The filter runs only after both parses, so unreported commands still pay the parsing
        // cost.
        boolean isNeed = PlatformInterfaceFilter.filter(paramCode);
        if (!isNeed) return;
        // Example: a dana_time set 1200 ms before this line gives diffTime 1200.
        long diffTime = System.currentTimeMillis() - paramTime;
        int resultCode;
        String paramStr;
        if (response.isSuccessful()) {
            resultCode = curCode;
            paramStr = "cmd : " + paramCode + ", platformCode : " + curCode + ", httpCode : " + response.code();
        } else {
            resultCode = 500;
            paramStr = "cmd : " + paramCode + ", httpCode : " + response.code();

        }

        // Only the host is reported, so all commands sent to one host share the same api value.
        String api = request.url().host();
        AnalysisCenter.reportInterfaceTime(api, resultCode, paramStr, diffTime);
    }

    public static void reportExceptionResult(Request request, Response response) {

        String bodyString = getRequestBody(request);
        String paramCode = "";
        long paramTime = -1;
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            paramCode = jsonObject.getString("cmd");
            paramTime = jsonObject.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isNeed = PlatformInterfaceFilter.filter(paramCode);
        if (!isNeed) return;
        long diffTime = System.currentTimeMillis() - paramTime;

        int resultCode = 500;
        // A null response is reported as httpCode 404 in the text, while the result code stays
        // 500.
        String paramStr = "cmd : " + paramCode + ", httpCode : " + (response != null ? response.code() : 404);

        String api = request.url().host();
        AnalysisCenter.reportInterfaceTime(api, resultCode, paramStr, diffTime);
    }

    public static String getRequestBody(Request request) {
        Buffer buffer = new Buffer();
        RequestBody requestBody = request.body();
        try {
            // body() is dereferenced without a check, so callers must pass a request that has a
            // body.
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException this returns whatever was written before the failure.
        return buffer.readUtf8();
    }

    public static String getResponseBody(Response response) {
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        return "";
    }

    /**
     * True for any Content-Encoding other than identity; for example, "gzip" gives true, and an
     * absent header gives false.
     */
    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
