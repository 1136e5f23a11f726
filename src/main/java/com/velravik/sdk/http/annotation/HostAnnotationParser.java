/*
 * Static reads of @Host; getHostString throws NullPointerException on a class without the
 * annotation, so call isAnnotationPresent first.
 */
package com.velravik.sdk.http.annotation;

/**
 * Reads @Host from a Retrofit interface.
 */
public class HostAnnotationParser {

  public static boolean isAnnotationPresent(Class<?> cls) {
    return cls.isAnnotationPresent(Host.class);
  }

  public static String getHostString(Class<?> cls) {
    return cls.getAnnotation(Host.class).value();
  }
}
