/*
 * A Retrofit converter factory: response bodies go through CustomGsonResponseBodyConverter using
 * Gson's adapter for the method's declared type, and request bodies are handed to Retrofit's
 * standard Gson factory. Both sides share one Gson instance.
 */
package com.velravik.sdk.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converters whose response side turns a non-zero platform code into a PlatformApiError;
 * request bodies are written by Retrofit's own Gson converter.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private final GsonConverterFactory requestFactory;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static CustomGsonConverterFactory create() {
        // A plain Gson with no custom adapters or naming policy, so JSON keys must match field
        // names exactly, as the snake_case response fields do.
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Builds the adapter for the full declared type, including generics, so nested bodies such
        // as List<Body> are parsed; the returned converter applies it to each response body.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
