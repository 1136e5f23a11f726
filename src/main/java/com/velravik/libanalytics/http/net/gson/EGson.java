package com.velravik.libanalytics.http.net.gson;

import com.google.gson.Gson;

/**
 * JSON mapping of the event beans, done by the served Gson.
 */
public final class EGson {
    private final Gson gson;

    EGson(Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
