/*
 * Gets a payment client token and customer ID for the signed-in user and keeps them in UserCache.
 * fetchClientToken asks the cloud service, then stores the result or null in the cache and also
 * passes it to the optional callback. The private fetch method posts the user token with OkHttp to
 * a caller-given base URL. Depending on isSaveCacheMode, it either stores the parsed reply in the
 * cache or hands it to the callback, with null standing for any failure.
 */
package com.velravik.sdk.cloud.v5;

import android.text.TextUtils;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Action1;

/**
 * 获取braintree客户token
 * V5
 */
public class ClientTokenHelper {
    /**
     * Both the success and error paths write the cache, whatever isSaveCacheMode is; no scheduler
     * is set, so the callback runs on whichever thread the service Observable emits on.
     */
    public static void fetchClientToken(final boolean isSaveCacheMode, final ClientTokenCallback callback) {
        CloudService.getInstance().generateBraintreeToken(12305)
                .subscribe(new Action1<GenerateBraintreeTokenResult>() {
                    @Override
                    public void call(GenerateBraintreeTokenResult generateBraintreeTokenResult) {
                        ClientTokenResponse response = new ClientTokenResponse();
                        response.setClientToken(generateBraintreeTokenResult.getBraintreeToken());
                        response.setCustomerId(generateBraintreeTokenResult.getCustomerId());
                        UserCache.getCache().setClientTokenResponse(response);
                        if(callback!=null){
                            callback.clientToken(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the cache on error means an older token is not kept after a
                        // failed refresh.
                        UserCache.getCache().setClientTokenResponse(null);
                        if(callback!=null){
                            callback.clientToken(null);
                        }
                    }
                });
    }

    private static void fetch(final boolean isSaveCacheMode,
                              final ClientTokenCallback callback, String baseUrl) {
        ClientTokenRequest clientTokenBody = new ClientTokenRequest(UserCache.getCache().getUser().getUserToken(), 1);
        // A new client per call, with ten second read, write and connect timeouts.
        OkHttpClient client = new OkHttpClient.Builder().
                readTimeout(10, TimeUnit.SECONDS).
                writeTimeout(10, TimeUnit.SECONDS).
                connectTimeout(10, TimeUnit.SECONDS).
                build();

        final Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                gson.toJson(clientTokenBody));

        Request request = new Request.Builder()
                        .url(baseUrl + "/Braintree/V5/getClientToken")
                    .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure gives null, either in the cache or to the callback, never
                // both.
                String msg = e.getMessage() == null ? "unknown" : e.getMessage();
                LogUtil.e("Braintree", "获取client_token失败：" + msg);

                if (isSaveCacheMode) {
                    UserCache.getCache().setClientTokenResponse(null);
                } else {
                    if (callback != null) {
                        callback.clientToken(null);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();

                LogUtil.e("Braintree", "获取client_token成功");

                ClientTokenResponse tokenResponse = null;
                try{
                    tokenResponse = gson.fromJson(data, ClientTokenResponse.class);

                    // A reply that parses but has no token is treated like a failure, so the cache
                    // or callback gets null rather than an empty token; if Gson returns null, as
                    // it does for an empty body, this call throws and the catch block below gives
                    // the same null result.
                    if (TextUtils.isEmpty(tokenResponse.clientToken())) {
                        tokenResponse = null;
                    }

                    if (isSaveCacheMode) {
                        UserCache.getCache().setClientTokenResponse(tokenResponse);
                    } else {
                        if (callback != null) {
                            callback.clientToken(tokenResponse);
                        }
                    }
                }catch (Exception e){
                    LogUtil.e("Braintree", "解析client_token出错：" + e.getMessage());
                    if (isSaveCacheMode) {
                        UserCache.getCache().setClientTokenResponse(null);
                    } else {
                        if (callback != null) {
                            callback.clientToken(null);
                        }
                    }
                }

            }
        });
    }

    /**
     * Called once per request with the response, or null when no usable token was obtained.
     */
    public interface ClientTokenCallback {
        public void clientToken(ClientTokenResponse response);
    }
}
