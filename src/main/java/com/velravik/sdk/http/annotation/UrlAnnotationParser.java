/*
 * Static reads of @Url; getUrlString throws NullPointerException on a class without the
 * annotation, so call isAnnotationPresent first.
 */
package com.velravik.sdk.http.annotation;

/**
 * Reads @Url from a Retrofit interface.
 */
public class UrlAnnotationParser {

  public static boolean isAnnotationPresent(Class<?> cls) {
    return cls.isAnnotationPresent(Url.class);
  }

  public static String getUrlString(Class<?> cls) {
    return cls.getAnnotation(Url.class).value();
  }
}
