/*
 * Hands out one random cookie per installation. getInstance builds a single shared helper over a
 * private preferences file. obtain returns the stored cookie or, on its first call, makes one and
 * stores it.
 */
package com.velravik.sdk.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Keeps the cookie this installation presents to the device SDK: random, made once, then kept
 * in the app's preferences.
 */
public class SecurityHelper {
    private static final String PREFS = "velravik_sdk_security";
    private static final String KEY_COOKIE = "cookie";
    private static volatile SecurityHelper instance;
    private final SharedPreferences prefs;

    private SecurityHelper(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SecurityHelper getInstance(Context context) {
        // Double-checked locking; volatile on instance makes the second check see a fully built
        // helper, and later calls ignore their context argument.
        if (instance == null) {
            synchronized (SecurityHelper.class) {
                if (instance == null) {
                    instance = new SecurityHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different cookie.
     */
    public synchronized String obtain() {
        String cookie = prefs.getString(KEY_COOKIE, null);
        if (cookie == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each of the 16 bytes becomes two lowercase hex digits, so the cookie is 32
                // characters long.
                sb.append(String.format("%02x", b & 0xFF));
            }
            cookie = sb.toString();
            prefs.edit().putString(KEY_COOKIE, cookie).apply();
        }
        return cookie;
    }
}
