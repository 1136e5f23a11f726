/*
 * Wraps a Retrofit call so each platform request gets the same checks and result mapping, either
 * blocking (execute) or asynchronous (enqueue). Before sending, the request body is serialized
 * back, parsed into the request class that the response type names, and rejected if its parameters
 * fail verification. After a successful HTTP reply the optional hook runs, then a body code of 0
 * becomes a result of type K built reflectively from the response; other codes, HTTP failures and
 * reflection errors become SDK error types.
 */
package com.velravik.sdk.platform.call;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.throwable.HttpError;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.throwable.SDKInnerError;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be used through a subclass that fixes both type arguments, e.g. an anonymous new
 * PlatformApiCall<SomeResponse, SomeResult>(call){}, because the classes are read from the generic
 * superclass at construction.
 */
public class PlatformApiCall<T extends BaseResponse, K extends PlatformApiResult<T>> {


    /**
     * When true, execute skips the cached-user login check.
     */
    private boolean ignoreLogin = false;

    private Class<T> tClass;

    private Class<K> kClass;

    /**
     * Kept as a raw Call; the responses it yields are treated as Response<T>.
     */
    private Call mCall;

    /**
     * Optional hook that receives every successfully delivered body, whatever its code.
     */
    private PlatformApiFunc0<T> mFunc;

    protected PlatformApiCall(Call<T> call) {
        this.mCall = call;
        getActualClasses();
    }

    public void getActualClasses() {
        // params[0] is the subclass's first type argument (T) and params[1] its second (K);
        // without a parameterized superclass the cast to ParameterizedType throws.
        Type[] params = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments();
        //获得Class
        tClass = (Class<T>) params[0];
        kClass = (Class<K>) params[1];
    }

    /**
     * Returns this so the hook and ignoreCheckLogin can be chained before execute or enqueue.
     */
    public PlatformApiCall<T, K> doOnResponseBack(PlatformApiFunc0<T> task) {
        this.mFunc = task;
        return this;
    }

    public PlatformApiCall<T, K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }

    /**
     * Reads the cached user, which getUser creates empty when absent, so with no saved login this
     * returns that user's login flag instead of failing.
     */
    public boolean checkLoginCanExecute() {
        if (!ignoreLogin) {
            UserCache cache = UserCache.getCache();
            User user = cache.getUser();
            return user.isLogin();
        } else {
            return true;
        }
    }

    /**
     * Runs on the calling thread and blocks until the reply arrives.
     */
    public K execute() throws SDKInnerError, PlatformApiError, HttpError, ParameterError {
        if (!checkLoginCanExecute()) {
            throw new SDKInnerError("User is not logged in");
        }
        if (mCall != null) {
            // Parameter verification runs only for requests that carry a body; bodiless requests
            // go straight to the network here.
            if (mCall.request() != null && mCall.request().body() != null) {
                T tempT = null;
                try {
                    // T needs an accessible no-arg constructor; this throwaway instance only says
                    // which request class to parse the body into.
                    tempT = tClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                }
                Gson gson = new Gson();

                // A null request class means the response type asks for no verification.
                if (tempT.getRelateRequestClass() != null) {

                    Buffer buffer = new Buffer();
                    try {
                        // Copies the serialized body into a buffer so it can be decoded as UTF-8
                        // JSON below.
                        mCall.request().body().writeTo(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new SDKInnerError(e.getMessage());

                    }
                    BaseRequest req = gson.fromJson(buffer.readString(Charset.forName("UTF-8")), tempT.getRelateRequestClass());
                    if (req.verifyParameters() == false) {
                        throw new ParameterError();
                    }
                }
            }
        }

        Response rawResponse = null;
        try {
            // A Retrofit Call can be executed only once, so a second execute on the same wrapper
            // fails.
            rawResponse = mCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SDKInnerError(e.getMessage());
        }

        Response<T> response = rawResponse;
        if (response.isSuccessful()) {
            T t = response.body();
            // The hook runs before the code is checked, so it also sees bodies that end in
            // PlatformApiError.
            if (mFunc != null) {
                mFunc.doWithResponse(t);
            }
            // Code 0 means success; any other value is passed to PlatformApiError unchanged.
            if (t.getCode() == 0) {
                try {

                    // K must declare a public constructor whose single parameter type is exactly
                    // T; a constructor taking a supertype is not found.
                    Constructor<K> constructor = kClass.getConstructor(tClass);
                    constructor.setAccessible(true);
                    return constructor.newInstance(t);

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());

                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    // Reports the exception thrown inside K's constructor, not the reflective
                    // wrapper.
                    throw new SDKInnerError(String.valueOf(e.getCause()));

                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());

                }
            } else {
                throw new PlatformApiError(t.getCode());
            }
        } else {
            // Reached for non-2xx replies; carries the HTTP status code and message.
            throw new HttpError(response.code(), response.message());
        }
    }


    /**
     * No login check runs on this path; failures go to callback.onFailure instead of being thrown,
     * and a null callback just drops the outcome.
     */
    public void enqueue(final PlatformApiCallback<K> callback) {
        // Unlike execute, a request without a body is not sent at all and fails with "Request is
        // error".
        if (mCall != null && mCall.request() != null && mCall.request().body() != null) {
            try {
                T tempT = tClass.newInstance();
                Gson gson = new Gson();
                if (tempT.getRelateRequestClass() != null) {

                    Buffer buffer = new Buffer();
                    mCall.request().body().writeTo(buffer);

                    BaseRequest req = gson.fromJson(buffer.readString(Charset.forName("UTF-8")), tempT.getRelateRequestClass());
                    // Verification failure returns before enqueueing, so the network is never
                    // called.
                    if (req.verifyParameters() == false) {
                        if (callback != null)
                            callback.onFailure(new ParameterError());
                        return;
                    }

                }
            } catch (InstantiationException e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure(e);
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure(e);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure(e);
                return;
            }
            // The outcome arrives later on Retrofit's callback executor; the same code-0 and
            // reflection mapping as execute is applied there.
            mCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    if (response.isSuccessful()) {
                        T t = response.body();
                        if (mFunc != null) {
                            mFunc.doWithResponse(t);
                        }
                        if (t.getCode() == 0) {
                            try {
                                Constructor<K> constructor = kClass.getConstructor(tClass);
                                constructor.setAccessible(true);

                                K result = constructor.newInstance(t);
                                if (callback != null)
                                    callback.onSuccess(result);

                            } catch (InstantiationException e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(new SDKInnerError(e.getMessage()));

                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(new SDKInnerError(e.getMessage()));

                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(new SDKInnerError(String.valueOf(e.getCause())));

                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure(new PlatformApiError(t.getCode()));
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure(new HttpError(response.code(), response.message()));
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    if (callback != null)
                        callback.onFailure(t);
                }
            });
        } else {
            if (callback != null)
                callback.onFailure(new SDKInnerError("Request is error"));
        }
    }
}
