/*
 * Runs device commands through reflection and exposes each result as an RxJava Observable. The
 * public call methods get a response object, either passed in or built by findResponse from a
 * naming convention, hand everything to _call and pick the scheduler. On subscription, _call
 * creates the command class, invokes its call method, retries or re-authenticates depending on the
 * returned code, stores the code in the response and then emits the response or an error. Each
 * step is logged through LogTool.logCmd and DeviceLogReportCache with LogFileUtil timestamps.
 */
package com.velravik.sdk.device.util;

import android.content.Intent;

import app.DeviceLogReportCache;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.StartVideo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxHelper<T extends BaseCmdResponse> {

    private static final String TAG = "RxHelper";
    /**
     * Fetched again from SdkManager whenever code 2 comes back and kept on the instance, so all
     * subscriptions of one helper share it.
     */
    private AuthDevFailureInterceptor mAuthDevFailureInterceptor;
    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    /**
     * The three null checks fail early with an error Observable, and no command runs until someone
     * subscribes.
     */
    private Observable<T> _call(final Class<? extends BaseCmd> cmdClass,
                                final CmdDeviceInfo deviceInfo,
                                final BaseCmdRequest request,
                                final BaseCmdResponse response) {
        if(CheckUtil.checkNull(deviceInfo)) {
            return Observable.error(ExceptionUtil.getNullException(CmdDeviceInfo.class, "RxHelper.call"));
        }
        if(CheckUtil.checkNull(request)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdRequest.class, "RxHelper.call"));
        }
        if(CheckUtil.checkNull(response)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdResponse.class, "RxHelper.call"));
        }

        // This body runs once per subscription, so subscribing twice sends the command twice.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (request.checkNull()) {
                    subscriber.onError(ExceptionUtil.getNullException(request.getClass(), "RxHelper.call request.checkNull is true"));
                    return;
                }
                // Holds the reflective call's return value, which is unboxed as Integer below.
                Object code = 0;
                boolean errorSent = false;
                LogTool.logCmd(cmdClass.getSimpleName() + " begin request:" + request + "; connect = " + deviceInfo.getConnectWay());
                deviceLogReportCache.setDeviceCoverCachePut(LogFileUtil.getCurrentTime() + " : RxHelper : " + cmdClass.getSimpleName() +
                        " begin request:" + request + "; connect = " + deviceInfo.getConnectWay() + "\n");

                boolean needRetry = true;
                int retryTimes = 3;
                // Compared by simple name, so any command class named StartVideo runs without the
                // 8009/8020 retry.
                if(cmdClass.getSimpleName().equals(StartVideo.class.getSimpleName())) {
                    needRetry = false;
                }

                // the command always runs at least once; codes 8009 and 8020 are retried up to 3 times
                do {
                    try {
                        // A fresh command instance is made for each attempt, so the class needs an
                        // accessible no-argument constructor.
                        Object cmd = cmdClass.newInstance();
                        // The method is looked up by the runtime classes of the three arguments,
                        // so the command must declare call with exactly those parameter types, not
                        // supertypes.
                        Method call = cmdClass.getMethod("call",
                                deviceInfo.getClass(),
                                request.getClass(),
                                response.getClass());
                        // Exceptions thrown inside the command arrive wrapped in
                        // InvocationTargetException and end the subscription with onError.
                        code = call.invoke(cmd, deviceInfo, request, response);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                    LogTool.logCmd(cmdClass.getSimpleName() + " response code " + code);
                    deviceLogReportCache.setDeviceCoverCachePut(LogFileUtil.getCurrentTime() + " : RxHelper : " + cmdClass.getSimpleName() +
                            " response code " + code + "\n");
                    // Three 8009 or 8020 results in a row take retryTimes 3 to 2 to 1 to 0, so the
                    // command runs at most three times in total. For StartVideo, needRetry is
                    // already false, so the loop stops after the first run even though retryTimes
                    // is decremented.
                    if ((Integer)code == 8009 || (Integer)code == 8020) {
                        retryTimes--;
                        if (retryTimes == 0) {
                            needRetry = false;
                        }
                    } else if ((Integer)code == 2) {
                        // Code 2 triggers one re-authentication through the interceptor. If it
                        // succeeds, the command runs once more and its new code replaces 2.
                        // Reflection failures during that rerun are only printed, so code stays 2.
                        mAuthDevFailureInterceptor = SdkManager.get().getAuthDevFailureInterceptor();
                        if (mAuthDevFailureInterceptor != null) {
                            boolean authResp = mAuthDevFailureInterceptor.reAuth();
                            if (authResp) {
                                try {
                                    Object cmd = cmdClass.newInstance();
                                    Method call = cmdClass.getMethod("call",
                                            deviceInfo.getClass(),
                                            request.getClass(),
                                            response.getClass());
                                    code = call.invoke(cmd, deviceInfo, request, response);
                                    LogTool.logCmd(cmdClass.getSimpleName() + " begin request:" + request + "; connect = " +
                                            deviceInfo.getConnectWay() + "; code 2 retry");
                                    deviceLogReportCache.setDeviceCoverCachePut(LogFileUtil.getCurrentTime() + " : RxHelper : " + cmdClass.getSimpleName() +
                                            " begin request:" + request + "; connect = " + deviceInfo.getConnectWay() + "; code 2 retry\n");
                                } catch (InstantiationException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The response itself is the Throwable passed to onError, and
                                // errorSent stops the failure path below from sending a second
                                // error.
                                subscriber.onError(response);
                                errorSent = true;
                            }
                        } else {
                            subscriber.onError(response);
                            errorSent = true;
                        }
                        // The code 2 path never loops, whatever the rerun returns.
                        needRetry = false;
                    } else {
                        needRetry = false;
                    }
                } while (needRetry);

                // Set before logging, so the logged and emitted response both carry the final
                // code.
                response.code = (Integer)code;

                LogTool.logCmd("response : " + response);
                deviceLogReportCache.setDeviceCoverCachePut(LogFileUtil.getCurrentTime() + " : RxHelper : " + "response : " + response + "\n");
                if ((Integer)code == 0) {
                    subscriber.onNext((T) response);
                    subscriber.onCompleted();
                } else {
                    // A final code of 2 sends the force_logout broadcast even when onError was
                    // already sent above.
                    if((Integer)code == 2){
                        Intent it = new Intent("com.velravik.video.force_logout");
                        SdkManager.get().getContext().sendBroadcast(it);
                    }
                    LogTool.logCmd(cmdClass.getSimpleName() + " fail " + response.getCode() + " ; " + response);
                    deviceLogReportCache.setDeviceCoverCachePut(LogFileUtil.getCurrentTime() + " : RxHelper : " + cmdClass.getSimpleName() +
                            " fail " + response.getCode() + " ; " + response + "\n");
                    // Skipped when onError already went out, so the subscriber gets a single
                    // terminal event.
                    if (!errorSent) {
                        subscriber.onError(response);
                    }
                }
            }
        });
    }

    public Observable<T> call(final Class<? extends BaseCmd> cmdClass,
                              final CmdDeviceInfo deviceInfo,
                              final BaseCmdRequest request,
                              final BaseCmdResponse response) {

        // Runs the subscription body on a new thread, so the caller is not blocked by the command
        // or its retries.
        return _call(cmdClass, deviceInfo, request, response)
                .subscribeOn(Schedulers.newThread());
    }

    public Observable<T> call(final Class<? extends BaseCmd> cmdClass,
                              final CmdDeviceInfo deviceInfo,
                              final BaseCmdRequest request){

        // The response object comes from findResponse, which derives it from the request class.
        BaseCmdResponse response = findResponse(request.getClass());

        return _call(cmdClass, deviceInfo, request, response)
                .subscribeOn(Schedulers.newThread());
    }

    public Observable<T> callImmediate(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo deviceInfo, final BaseCmdRequest request) {

        BaseCmdResponse response = findResponse(request.getClass());

        // Runs the command on the subscribing thread, which stays blocked until the response or
        // error is emitted.
        return _call(cmdClass, deviceInfo, request, response)
                .subscribeOn(Schedulers.immediate());
    }



    /**
     * Expects the request's simple name to contain "Request". For example, StartVideoRequest gives
     * prefix StartVideo and loads com.velravik.sdk.device.service.response.StartVideoResponse.
     * When that class is missing or cannot be instantiated, a plain BaseCmdResponse is returned
     * instead.
     */
    public static BaseCmdResponse findResponse(final Class<? extends BaseCmdRequest> aClass) {
        String name = aClass.getSimpleName();
        int index = name.indexOf("Request");
        String prefix = name.substring(0, index);
        String className = prefix + "Response";
        try {
            Class resClass = Class.forName("com.velravik.sdk.device.service.response." + className);
            if (resClass != null) {
                try {
                    return (BaseCmdResponse) resClass.newInstance();

                } catch (InstantiationException e) {
                    e.printStackTrace();
                    return new BaseCmdResponse();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return new BaseCmdResponse();
                }
            }
        } catch (ClassNotFoundException e) {
            return new BaseCmdResponse();
        }

        return new BaseCmdResponse();
    }


}
