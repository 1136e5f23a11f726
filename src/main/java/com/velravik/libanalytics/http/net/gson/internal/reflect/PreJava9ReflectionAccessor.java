/*
 * Makes a field, method or constructor reflectively accessible by switching off its Java access
 * checks.
 */
package com.velravik.libanalytics.http.net.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Reflection Accessor for pre-Java 9.
 */
final class PreJava9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }

}
