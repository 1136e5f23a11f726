package com.velravik.sdk.http.okhttp.okhttpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.security.auth.x500.X500Principal;

/**
 * Finds attributes in a certificate subject through OkHttp's own (package-private)
 * DistinguishedNameParser.
 */
public class CustomDistinguishedNameParser {

    private final X500Principal mPrincipal;

    public CustomDistinguishedNameParser(X500Principal principal) {
        mPrincipal = principal;
    }

    /**
     * The value of the last attribute of this type, as OkHttp reads it; null when there is none.
     */
    public String findMostSpecific(String attributeType) {
        try {
            Class<?> cls = Class.forName("okhttp3.internal.tls.DistinguishedNameParser");
            Constructor<?> constructor = cls.getDeclaredConstructor(X500Principal.class);
            constructor.setAccessible(true);
            Method find = cls.getMethod("findMostSpecific", String.class);
            find.setAccessible(true);
            return (String) find.invoke(constructor.newInstance(mPrincipal), attributeType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
