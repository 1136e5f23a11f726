/*
 * Supplies the headers that PlatformApiHttpInterceptor adds to V3 requests: the cached user's
 * token, under the name Auth.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Signs V3 requests with the signed-in user's token.
 */
public class V3ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        // LinkedHashMap keeps insertion order; with no token the map is returned empty and no Auth
        // entry is added.
        Map<String, String> headers = new LinkedHashMap<>();
        String token = UserCache.getCache().getUser().getUserToken();
        if (token != null) {
            headers.put("Auth", token);
        }
        return headers;
    }
}
