/*
 * Sends analytics requests through one shared Volley request queue. It posts JSON events to the
 * collect URL, sends a JSON request to the user endpoint that answers with an upload URL and key,
 * and uploads zipped log or event files as multipart requests. The event and push-URL requests
 * carry signed headers built from the AppConfig, with a fresh random nonce and its HMAC-SHA256
 * signature for each request. Results reach the caller only through the OnNetResponseListener
 * passed to each send call. Every request reads EventManager's context or config, so
 * EventManager.init must have run first.
 */
package com.velravik.libanalytics.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Request;
import com.velravik.libanalytics.Log4a;
import com.velravik.libanalytics.LogInit;
import com.velravik.libanalytics.http.bean.PeckerGetPushUrlBean;
import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.ResultBean;
import com.velravik.libanalytics.http.bean.base.AppEventBean;
import com.velravik.libanalytics.http.net.core.AuthFailureError;
import com.velravik.libanalytics.http.net.core.RequestQueue;
import com.velravik.libanalytics.http.net.core.Response;
import com.velravik.libanalytics.http.net.core.Tools.EVolley;
import com.velravik.libanalytics.http.net.core.VolleyError;
import com.velravik.libanalytics.http.net.gson.EGson;
import com.velravik.libanalytics.http.net.gson.GsonBuilder;
import com.velravik.libanalytics.http.net.upload.CompressUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

class NetHelper {
    private static final String TAG = "NetHelper";

    /**
     * Lazily created singleton; once the instance exists, create ignores its arguments, so only
     * the Context and listener of the first call are used.
     */
    private static NetHelper ENetHelper;

    private static OnNetResponseListener responseListener;

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    private RequestQueue queue;

    /**
     * Creation is double-checked under the class lock; the tasks pass a null listener here and
     * give their own listener to each send method instead.
     */
    public static NetHelper create(Context context, OnNetResponseListener listener) {
        if (ENetHelper == null) {
            synchronized (NetHelper.class) {
                if (ENetHelper == null)
                    ENetHelper = new NetHelper(context, listener);
            }
        }
        return ENetHelper;
    }

    private NetHelper(Context context, OnNetResponseListener listener) {
        this.responseListener = listener;
        // Instantiate the RequestQueue.
        queue = EVolley.newRequestQueue(context);
    }

    public void sendEvent(AppEventBean eventBean, OnNetResponseListener responseListener) {
        sendEventData(eventBean, responseListener);
    }

    public void sendGetPushUrlEvent(PeckerGetPushUrlBean eventBean, OnNetResponseListener responseListener) {
        getPushUrlData(eventBean, responseListener);
    }

    /**
     * A non-empty errorReason zips the event files for that reason. An empty one zips logs between
     * pecker_start and pecker_end. An empty uploadUrl sends nothing and calls no listener. An
     * IOException is printed and the listener's onPushFailed is called.
     */
    public void sendCrashFile(PushEventBean pushEventBean, String errorReason, final OnNetResponseListener responseListener) {
        String uploadUrl = pushEventBean.getPushUrl();
        String secret_key = pushEventBean.getSecretKey();
        // Both branches zip and upload the same way and differ only in the key that reaches
        // uploadFile; this branch needs both a non-empty URL and a non-empty key.
        if ((!TextUtils.isEmpty(uploadUrl)) && (!TextUtils.isEmpty(secret_key))) {
            try {
                if (!TextUtils.isEmpty(errorReason)) {
                    // getLogDir needs EventManager's context, which throws EventException before
                    // init; that exception is not the IOException caught below, so it propagates
                    // to the caller.
                    String zipFileName = CompressUtils.zipEvent(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), errorReason);
                    if(!TextUtils.isEmpty(zipFileName)) {
                        uploadFile(uploadUrl, secret_key, zipFileName, responseListener);
                    }else{
                        if (responseListener != null) {
                            responseListener.onPushFailed();
                        }
                    }
                } else {
                    Log4a.flush();
                    String zipFileName = CompressUtils.zipLog(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), pushEventBean.getPecker_start(), pushEventBean.getPecker_end());
                    if(!TextUtils.isEmpty(zipFileName)) {
                        uploadFile(uploadUrl, secret_key, zipFileName, responseListener);
                    }else{
                        if (responseListener != null) {
                            responseListener.onPushFailed();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (responseListener != null) {
                    responseListener.onPushFailed();
                }
            }
        } else if (!TextUtils.isEmpty(uploadUrl)) {
            try {
                if (!TextUtils.isEmpty(errorReason)) {
                    String zipFileName = CompressUtils.zipEvent(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), errorReason);
                    if(!TextUtils.isEmpty(zipFileName)) {
                        uploadFile(uploadUrl, secret_key, zipFileName, responseListener);
                    }else{
                        if (responseListener != null) {
                            responseListener.onPushFailed();
                        }
                    }
                } else {
                    Log4a.flush();
                    String zipFileName = CompressUtils.zipLog(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), pushEventBean.getPecker_start(), pushEventBean.getPecker_end());
                    if(!TextUtils.isEmpty(zipFileName)) {
                        uploadFile(uploadUrl, "", zipFileName, responseListener);
                    }else{
                        if (responseListener != null) {
                            responseListener.onPushFailed();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (responseListener != null) {
                    responseListener.onPushFailed();
                }
            }
        }
    }


    /**
     * 拿pushurl
     */
    private void getPushUrlData(PeckerGetPushUrlBean peckerGetPushUrlBean, final OnNetResponseListener responseListener) {
        // HTML escaping is off, so characters such as < > and = in bean strings are written
        // literally in the JSON body.
        EGson gson = new GsonBuilder().disableHtmlEscaping().create();

        // Throws EventException if init was given no AppConfig; the task running this catches the
        // exception and prints it.
        AppConfig config = EventManager.getAppConfig();
        final Map<String, String> header = new HashMap<>();

        header.put("X-Ak", config.getApp_id());
        header.put("X-Type", "2");
        // Each request gets a new nonce, and the signature is the HMAC of exactly this nonce, so
        // both headers must come from the same value.
        String nonce = getNonce();
        header.put("X-Nonce", nonce);
        header.put("X-Signature", getSignature(nonce, config.getApp_key()));

        // Produces <app_api>/v5/user?client_id=<id>&token=<token>, with the config values appended
        // as they are and not URL-encoded.
        StringBuilder builder = new StringBuilder();
        builder.append(config.getApp_api());
        builder.append("/v5/user");
        builder.append("?client_id=");
        builder.append(config.getClient_id());
        builder.append("&token=");
        builder.append(config.getToken());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                builder.toString(),
                gson.toJson(peckerGetPushUrlBean), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ResultBean bean = gson.fromJson(response.toString(), ResultBean.class);

                // Only code 0 with a body reports success, passing the push URL and AES key from
                // the body; code 0 with a null body calls no listener method, and any other code
                // goes to onPushEorr.
                if (bean.getCode() == 0) {
                    if (bean.getBody() != null) {
                        String push_url = bean.getBody().getPush_url();
                        String secret_key = bean.getBody().getAes_key();
                        if (responseListener != null) {
                            responseListener.onPushSuccess(push_url, secret_key);
                        }
                    }
                } else {
                    if (responseListener != null) {
                        responseListener.onPushEorr(bean.getCode());
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure, with or without an HTTP response, reports onPushFailed with
                // no code.
                if (responseListener != null) {
                    responseListener.onPushFailed();
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Accept is added on each headers request, into the same map that holds the signed
                // headers.
                header.put("Accept", "application/json");
                return header != null ? header : super.getHeaders();
            }
        };
        queue.add(request);
    }

    /**
     * Uploads the zip as a multipart file entity and passes the key to MultipartRequest; these
     * requests carry no signed headers.
     */
    private void uploadFile(String url, String secret_key, String filePath, final OnNetResponseListener listener) {
        MultipartRequest.FileEntity fileEntity = new MultipartRequest.FileEntity();
        fileEntity.mFile = new File(filePath);
        MultipartRequest request = new MultipartRequest(url, secret_key, null, fileEntity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // deleteTempDir runs on the log directory path before the listener is told
                        // of success; the error path leaves the directory untouched.
                        CompressUtils.deleteTempDir(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath());
                        if (listener != null) {
                            listener.onPushSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (listener != null) {
                            listener.onPushFailed();
                        }
                    }
                });
        queue.add(request);
    }


    /**
     * 发送event数据
     */
    public void sendEventData(AppEventBean eventBean, final OnNetResponseListener onNetResponseListener) {
        // The single event is wrapped in a list, so the body is a JSON array of one object, such
        // as [{...}].
        EGson gson = new GsonBuilder().disableHtmlEscaping().create();
        ArrayList<AppEventBean> list = new ArrayList<>();
        list.add(eventBean);

        AppConfig config = EventManager.getAppConfig();
        final Map<String, String> header = new HashMap<>();

        header.put("X-Ak", config.getApp_id());
        header.put("X-Type", "2");
        String nonce = getNonce();
        header.put("X-Nonce", nonce);
        header.put("X-Signature", getSignature(nonce, config.getApp_key()));

        // Posts to Constant.COLLECT_URL as it stands at call time, and Builder.setPushUrl can
        // change that value.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Constant.COLLECT_URL,
                gson.toJson(list), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ResultBean bean = gson.fromJson(response.toString(), ResultBean.class);

                if (bean.getCode() == 0) {
                    if (onNetResponseListener != null) {
                        onNetResponseListener.onPushSuccess();
                    }
                } else {
                    if (onNetResponseListener != null) {
                        onNetResponseListener.onPushEorr(bean.getCode());
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only errors carrying an HTTP response are reported, as onPushEorr with the
                // status code (for example 500); a null error, or one without a network response,
                // calls no listener method.
                if (onNetResponseListener != null && error != null && error.networkResponse != null) {

                    onNetResponseListener.onPushEorr(error.networkResponse.statusCode);
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                header.put("Accept", "application/json");
                return header != null ? header : super.getHeaders();
            }
        };


        queue.add(request);

    }

    /**
     * Takes 16 bytes from the shared SecureRandom and Base64-encodes them without line breaks into
     * 24 characters: 16 bytes make six 3-byte groups, and the last group is padded with ==.
     */
    private String getNonce() {
        byte[] nonceBytes = new byte[16];
        NONCE_RANDOM.nextBytes(nonceBytes);
        return Base64.encodeToString(nonceBytes, Base64.NO_WRAP);
    }

    /**
     * For example, 5 gives zeros in arr[0..12] and 1, 0, 1 in arr[13..15]; bits above the
     * sixteenth are dropped, so 65536 gives all zeros, and -1, which stays -1 under the arithmetic
     * shift, gives all ones.
     */
    public static byte[] intToByte16(int sum) {

        // low 16 bits of the int, one bit per byte, most significant first
        byte[] arr = new byte[16];
        int temp = sum;
        for (int i = 15; i >= 0; i--) {
            arr[i] = (byte) (temp & 0x1);
            temp >>= 1;
        }
        return arr;
    }

    /**
     * Returns the Base64 HMAC-SHA256 of the nonce, keyed with the app key bytes; any exception,
     * including one from a null app key, is printed and yields an empty string, so the request
     * still goes out with an empty signature.
     */
    public String getSignature(String nonce, String app_key) {
        String sha256_HMAC = "";
        try {
            // getBytes uses the platform default charset, UTF-8 on Android, so the server must use
            // the same encoding when it checks the signature.
            byte[] keyBytes = app_key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(nonce.getBytes());
            sha256_HMAC = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha256_HMAC;
    }
}
