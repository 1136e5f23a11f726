/*
 * Wraps a network Observable so that each emitted response becomes a typed result object. A
 * subclass fixes the response type T and the result type K, and the constructor reads them by
 * reflection so that get() can build K through its constructor that takes T. Callers may chain
 * ignoreCheckLogin and the two callback setters before calling get(), which checks the request and
 * returns the mapped stream.
 */
package com.velravik.sdk.platform.observable;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.SDKInnerError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 平台SDK服务器封装,我们将对服务器的REST服务抽象成一个Observable
 *
 * @param <T> 网络请求结果的Response对象
 * @param <K> 对结果Respond对象的封装
 */
@SuppressWarnings("unchecked")
public class PlatformObservableWrapper<T extends BaseResponse, K extends PlatformApiResult<T>> {

    private Observable<T> tObservable; //网络请求包装成的Observable
    /**
     * Filled by getActualClasses from the generic superclass. K must have a public constructor
     * that takes exactly T, because getConstructor only finds public constructors.
     */
    private Class<T> tClass;
    private Class<K> kClass;
    private BaseRequest mRequest;
    private boolean runOnBackground; //是否开启新线程去请求
    private boolean ignoreLogin = false;

    private PlatformApiFunc0<T> mFunc0;
    private PlatformApiFunc1<K> mFunc1;

    protected PlatformObservableWrapper(Observable<T> tObservable,BaseRequest mRequest, boolean runOnBackground) {
        this.tObservable = tObservable;
        this.runOnBackground = runOnBackground;
        this.mRequest = mRequest;
        getActualClasses();
    }
    /**
     * This only works when the runtime class directly extends this class and names both type
     * arguments as concrete classes; a raw or still-generic superclass causes a ClassCastException
     * here.
     */
    @SuppressWarnings("unchecked")
	public void getActualClasses() {
        // 获取泛型父类
        Type genType = getClass().getGenericSuperclass();
        // 获取类型T
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        // 获取其中的0个位置的T
        tClass = (Class<T>) params[0];
        kClass = (Class<K>) params[1];
    }

    public PlatformObservableWrapper<T, K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }

    /**
     * Returns true when ignoreCheckLogin was called, otherwise the login state of the cached user.
     */
    public boolean checkLoginCanExecute() {
        if (!ignoreLogin) {
            User user = UserCache.getCache().getUser();
            return user.isLogin();
        }
        return true;
    }

    public PlatformObservableWrapper<T, K> doOnResponseBackFunc0(PlatformApiFunc0<T> func) {
        this.mFunc0 = func;
        return this;
    }

    public PlatformObservableWrapper<T, K> doOnResultFunc1(PlatformApiFunc1<K> func) {
        this.mFunc1 = func;
        return this;
    }

    public Observable<K> get() {
        // subscribeOn is applied to the stored observable, so the network call runs on a new
        // thread when runOnBackground is set.
        if (runOnBackground) {
            tObservable = tObservable.subscribeOn(Schedulers.newThread());
        }
        // Request problems are returned as error Observables instead of thrown exceptions, so
        // subscribers receive them in onError.
        if (mRequest == null) {
            return Observable.error(new SDKInnerError("Request is null!"));
        }
        if (!mRequest.verifyParameters()) {
            return Observable.error(new ParameterError());
        }
        long startTime = System.currentTimeMillis();
        return tObservable.flatMap(new Func1<T, Observable<K>>() {
            @Override
            public Observable<K> call(T response) {
                // mFunc0 sees the raw response before any result is built, so it runs even if
                // building K fails.
                if (mFunc0 != null) {
                    mFunc0.doWithResponse(response);
                }
                K result = null;
                try {
                    // Reflection failures are emitted as SDKInnerError. For
                    // InvocationTargetException the text of the cause is used, because that
                    // exception wraps the one thrown by the constructor itself.
                    Constructor<K> constructor = kClass.getConstructor(tClass);
                    constructor.setAccessible(true);
                    result = constructor.newInstance(response);
                    result.createBy(response);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(String.valueOf(e.getCause())));
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                }
                if (mFunc1 != null) {
                    mFunc1.doWithResult(result);
                }
                // Emits the single built result after mFunc1 has seen it.
                return tObservable.just(result);
            }
        });
    }
}
