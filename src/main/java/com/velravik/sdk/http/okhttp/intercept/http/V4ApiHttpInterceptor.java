/*
 * Builds V4 request headers holding a millisecond timestamp, the decrypted user id and a
 * signature, kept in insertion order by a LinkedHashMap.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.platform.cache.UserCache;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * 添加Http Flow拦截器
 */
public class V4ApiHttpInterceptor extends PlatformApiHttpInterceptor {
  private static final Charset UTF8 = Charset.forName("UTF-8");

  public V4ApiHttpInterceptor() {
  }

  @Override
  public Map<String, String> getHeaders(RequestBody requestBody) {
    LinkedHashMap<String, String> hearderMap = new LinkedHashMap<>();
    long dadaTime = System.currentTimeMillis();
    String userId = UserCache.getCache().getUser().getUserDecryptId();
    Buffer buffer = new Buffer();
    try {
      if (requestBody != null) {
        // The body is copied only when present; a null body still gets all three headers.
        requestBody.writeTo(buffer);
      }
      Charset charset = UTF8;
      MediaType contentType = requestBody != null ? requestBody.contentType() : null;
      if (contentType != null) {
        charset = contentType.charset(UTF8);
      }
      String signature = "";

      hearderMap.put("Dana-Time", String.valueOf(dadaTime));
      hearderMap.put("Auth", userId);
      hearderMap.put("Signature", signature);
    } catch (IOException e) {
      // The puts come after writeTo, so if writing the body fails, an empty map is returned and no
      // headers are added.
      e.printStackTrace();
    }
    return hearderMap;
  }
}
