package com.velravik.sdk.device.service;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.velravik.sdk.device.bean.CmdDeviceInfo;

import java.lang.reflect.Type;

/**
 * A device command. Each subclass in service.cmd is named after its command and has a public
 * call(CmdDeviceInfo, XRequest, XResponse) that RxHelper finds by reflection. The native library
 * (velravik_sdk_device, loaded by SdkManager) takes the device and the request as JSON, runs the
 * command and replies with a JSON object whose fields, code included, fill the response.
 */
public abstract class BaseCmd {
    /**
     * Code of a command the native library gave no reply to.
     */
    public static final int NO_REPLY = -1;

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == Throwable.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    protected int send(CmdDeviceInfo info, BaseCmdRequest request, final BaseCmdResponse response) {
        String reply = native_sendCmd(getClass().getSimpleName(), GSON.toJson(info), GSON.toJson(request));
        if (reply == null) {
            return NO_REPLY;
        }
        GSON.newBuilder().registerTypeAdapter(response.getClass(), new InstanceCreator<BaseCmdResponse>() {
            @Override
            public BaseCmdResponse createInstance(Type type) {
                return response;
            }
        }).create().fromJson(reply, response.getClass());
        return response.code;
    }

    static String toJson(Object o) {
        return GSON.toJson(o);
    }

    private static native String native_sendCmd(String cmd, String deviceInfo, String request);
}
