/*
 * OkHttp interceptor for platform API calls. It fails fast when offline, then applies subclass
 * headers and URL changes. It sends the request either to a DNS-resolved IP with a port fallback
 * or unchanged. It then checks the JSON body for auth-failure codes, and if a registered
 * AuthFailureInterceptor re-authenticates, it rebuilds the request and resends it once.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import android.content.Intent;

import com.velravik.analysis.google.AnalysisUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.NetworkDisconnectedError;
import com.velravik.sdk.tokenexpired.TokenExpiredUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 添加Http Flow拦截器
 */
public abstract class PlatformApiHttpInterceptor extends AbstractHttpInterceptor {
    /**
     * Shared across calls on this instance: while DNS is failed, true makes the next check return
     * false, and false makes it start a new parse first.
     */
    private boolean mCurrentUrl = true;
    /**
     * Optional hook; when it is null, auth failures are returned to the caller as they are.
     */
    private AuthFailureInterceptor mAuthFailureInterceptor;

    public void setAuthFailureInterceptor(
            AuthFailureInterceptor authFailureInterceptor) {
        mAuthFailureInterceptor = authFailureInterceptor;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The offline check runs before headers are built, and it broadcasts before throwing
        // NetworkDisconnectedError.
        if (!NetStateBaseUtil.isConnected()) {
            sendNetworkDisconnectedBroadCast();
            throw new NetworkDisconnectedError();
        }
        Request request = chain.request();
        // Headers are built once from the original body, and the same map is applied again on the
        // retry after re-authentication.
        Map<String, String> headers = getHeaders(request.body());
        Request finalReqest = addHeader(request, headers);
        finalReqest = supplementUrl(finalReqest);
        Response response = null;
        try {
            // After DNS success the host is swapped for a resolved IP and a failed response can be
            // retried on another port; otherwise the request is sent as built.
            if (checkDnsParsed()){
                response = getRetryPortResponse(chain, convertRequest(finalReqest));
            }else {
                response = chain.proceed(finalReqest);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception happens before response is assigned, so the report receives null; the
            // error is then rethrown.
            AnalysisUtil.reportExceptionResult(finalReqest,response);
            throw e;
        }

        boolean authAvailable = checkAuthAvailable(response);
        if (authAvailable) {
            return response;
        } else {
            if (mAuthFailureInterceptor != null) {
                // The retry reuses the original request with headers and URL reapplied, but calls
                // chain.proceed directly and skips the IP swap and port fallback; it runs at most
                // once per call.
                boolean authResp = mAuthFailureInterceptor.reAuth();
                if (authResp) {
                    // The first response is closed before the retry so its connection is released;
                    // if reAuth returns false, the failed response is returned.
                    response.close();
                    finalReqest = addHeader(request, headers);
                    finalReqest = supplementUrl(finalReqest);
                    try {
                        response = chain.proceed(finalReqest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
        }
        return response;
    }

    /**
     * 检查DNS解析是否成功，解析中时持续等待
     * @return 非true都是不成功
     */
    private boolean checkDnsParsed() {
        // Polls every 5 ms while parsing. It returns true on success and false on interruption.
        // Under a DNS failure, alternate calls either return false or start a new parse and keep
        // looping. Any other state also resets the flag and starts a parse.
        while (true){
            if (DnsManager.getInstance().getParseState() == DnsManager.DNS_SUCCESS){
                return true;
            }else if (DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING){
                try {
                    TimeUnit.MILLISECONDS.sleep(5L);
                } catch (InterruptedException e) {
                    return false;
                }
            }else if (DnsManager.getInstance().getParseState() == DnsManager.DNS_FAILED){
                if (mCurrentUrl){
                    mCurrentUrl = false;
                    return false;
                }else {
                    mCurrentUrl = true;
                    DnsManager.getInstance().parse();
                }
            }else {
                mCurrentUrl = true;
                DnsManager.getInstance().parse();
            }
        }
    }

    /**
     * 重试其他端口请求
     *
     * @param chain 网络连接
     * @param request 原生请求
     * @return 最后一次的请求值
     * @throws IOException IOException
     */
    private Response getRetryPortResponse(Interceptor.Chain chain, Request request) throws IOException {
        Response response = null;
        boolean needToCheckPort = false;
        try {
            response = chain.proceed(request);
            if (response != null){
                if (!response.isSuccessful()){
                    needToCheckPort = true;
                }
            }else {
                needToCheckPort = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            needToCheckPort = true;
        }

        // A null response, a non-2xx response or a thrown exception each count as failure;
        // NetPortManager then picks a port for this request on the current network id.
        if (needToCheckPort){
            int nextPort = NetPortManager.get().newTask(request, NetStateDetailUtil.getCurrentNetId()).syncExecute();
            // When there is no other port, the first outcome is returned, which is null if the
            // first attempt threw.
            if (nextPort == NetPortManager.ERROR_PORT){
                return response;
            }
            if (response != null){
                response.close();
            }
            // Only the port changes. The second attempt is not checked again, and its exceptions
            // propagate.
            HttpUrl url = request.url().newBuilder()
                    .port(nextPort)
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
        return response;
    }

    /**
     * 解析域名后转换请求
     *
     * @param oldRequest oldRequest
     * @return Request
     */
    private Request convertRequest(Request oldRequest) {
        HttpUrl httpUrl = oldRequest.url();
        String host = httpUrl.host();
        Map<String, String> dnsParseResult = DnsManager.getInstance().getDnsResult();
        // A host found as a key is replaced by its mapped IP, keeping scheme, port, path and
        // query. Any other host, including one already listed as an IP value, is returned
        // unchanged.
        if (dnsParseResult.keySet().contains(host)) {
            String ip = dnsParseResult.get(host);
            HttpUrl newHttpUrl = oldRequest.url().newBuilder()
                    .host(ip)
                    .build();
            return oldRequest.newBuilder().url(newHttpUrl).build();
        }else
        if (dnsParseResult.values().contains(host)){
            return oldRequest;
        }else {
            return oldRequest;
        }
    }

    /***
     * 添加请求头
     */
    private Request addHeader(Request request, Map<String, String> headers) {
        Request newReq;
        // A null or empty map returns the same request; addHeader appends, so an existing header
        // with the same name stays alongside the new one.
        if (headers == null || headers.size() == 0) {
            return request;
        } else {
            Request.Builder requestBuilder = request.newBuilder();
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            newReq = requestBuilder.build();
        }
        return newReq;
    }

    /**
     * The default hook returns the request unchanged; subclasses rewrite it, and it runs on both
     * the first send and the retry.
     */
    public Request supplementUrl(Request req) {
        return req;
    }


    public abstract Map<String, String> getHeaders(RequestBody requestBody);

    /***
     * 发送无网络广播
     */
    private void sendNetworkDisconnectedBroadCast() {
        Intent it = new Intent("com.velravik.video.network_disconnected");
        Velravik.get().getBuilder().getContext().sendBroadcast(it);
    }

    /***
     * 检查auth是否可用，通过返回判断，如果Token过期、强制注销或状态码是1004（auth异常）不可用
     */
    private boolean checkAuthAvailable(Response response) {
        boolean available;
        BufferedSource source = response.body().source();
        try {
            // Buffers the whole body and reads a clone, so the returned response can still be read
            // downstream.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            String result = buffer.clone().readString(Charset.forName("UTF-8"));
            Gson gs = new Gson();
            BaseResponse baseResponse = gs.fromJson(result, BaseResponse.class);
            // A null parse or code 0 is valid, and token-expired, forced-logout or 1004 codes are
            // not; for example, 1005 gives false through ForceLogoutUtil.
            if (baseResponse == null || baseResponse.getCode() == 0) {
                available = true;
            } else if (TokenExpiredUtil.isTokenExpired(baseResponse.getCode())
                    || ForceLogoutUtil.isForceLogout(baseResponse.getCode())){
                // Token 过期 或者 强制注销， return false
                available = false;
            } else if (baseResponse.getCode() == 1004) {
                available = false;
            } else {
                available = true;
            }
        } catch (IOException | JsonParseException e) {
            // Unreadable or non-JSON bodies count as valid, so the response passes through without
            // a re-auth attempt.
            available = true;
            e.printStackTrace();
        }
        return available;
    }
}
