package com.velravik.libanalytics.http.net.gson;

/**
 * Builds an EGson with the options the SDK sets.
 */
public final class GsonBuilder {
    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    public GsonBuilder disableHtmlEscaping() {
        builder.disableHtmlEscaping();
        return this;
    }

    public EGson create() {
        return new EGson(builder.create());
    }
}
