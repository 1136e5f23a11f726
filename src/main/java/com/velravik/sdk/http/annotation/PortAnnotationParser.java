/*
 * Static reads of @Port; getPort throws NullPointerException on a class without the annotation, so
 * check isAnnotationPresent first.
 */
package com.velravik.sdk.http.annotation;

/**
 * Reads @Port from a Retrofit interface.
 */
public class PortAnnotationParser {

  public static boolean isAnnotationPresent(Class<?> cls) {
    return cls.isAnnotationPresent(Port.class);
  }

  public static int getPort(Class<?> cls) {
    return cls.getAnnotation(Port.class).value();
  }
}
