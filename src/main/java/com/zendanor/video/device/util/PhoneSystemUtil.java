/*
 * Reports true only if android.os.Build exposes a public hasSmartBar method; getMethod throws when
 * it is absent, and the catch turns that into false.
 */
package com.zendanor.video.device.util;

import android.os.Build;

import java.lang.reflect.Method;

public class PhoneSystemUtil {

    public static boolean isFlyme() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {

        }
        return false;
    }

}
