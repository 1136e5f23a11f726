package com.velravik.libanalytics.http.net.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Makes fields and constructors reachable through reflection.
 */
public abstract class ReflectionAccessor {
    public abstract void makeAccessible(AccessibleObject ao);
}
