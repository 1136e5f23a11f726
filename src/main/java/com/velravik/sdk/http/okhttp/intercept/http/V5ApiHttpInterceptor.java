/*
 * Adjusts V5 request URLs instead of headers: it fills the %1s placeholder with the app's client
 * id, and appends the user token for logged-in users.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    private final String DEFAULT_TOKEN = "0.notoken";

    @Override
    public Request supplementUrl(Request request) {
        HttpUrl httpUrl = request.url();
        // A URL containing DEFAULT_TOKEN only gets the client id, and the token is never appended
        // to it.
        if (httpUrl.url().toString().contains(DEFAULT_TOKEN)) {
            String newUrlString = httpUrl.url().toString().replace("%1s",
                    MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
            return request.newBuilder().url(newUrlString).build();
        } else {
            String newUrlString = httpUrl.url().toString().replace("%1s",
                    MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
            // Without a login, the original request is returned, so its %1s placeholder is left as
            // it is.
            if (UserCache.getCache().getUser().isLogin()){
                newUrlString = newUrlString + UserCache.getCache().getUser().getUserToken();
                return request.newBuilder().url(newUrlString).build();
            }else {
                return request;
            }
        }
    }

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        // Null tells the base class to add no headers.
        return null;
    }
}
