package com.velravik.sdk.http.annotation;

/**
 * Reads @ApiVersion from a Retrofit interface; an interface without it is DEFAULT.
 */
public class ApiVersionAnnotationParser {

  public static ApiVersion.Version getApiVersion(Class<?> cls) {
    ApiVersion apiVersion = cls.getAnnotation(ApiVersion.class);
    return apiVersion == null ? ApiVersion.Version.DEFAULT : apiVersion.value();
  }
}
