package com.velravik.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * One shared Gson for reading JSON text into beans.
 */
public class Json {

    private static final Json INSTANCE = new Json();

    private final Gson mGson = new Gson();

    public static Json get() {
        return INSTANCE;
    }

    /**
     * Null when the text is not JSON of that shape.
     */
    public <T> T toObject(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
