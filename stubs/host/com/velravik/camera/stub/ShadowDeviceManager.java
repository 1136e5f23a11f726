package com.velravik.camera.stub;

import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the natives of DeviceManager (the velravik_sdk_device library): the callbacks the
 * SDK registers and the user it signs in reach StandInCamera. Natives not listed here do nothing
 * and return 0, as a successful call does.
 */
@Implements(DeviceManager.class)
public class ShadowDeviceManager {

    @Implementation
    protected String native_libVersion() {
        return "stand-in";
    }

    @Implementation
    protected int native_setUserInfo(String accountId, String nickname, String accessToken, int accountType) {
        StandInCamera.userToken = accessToken;
        return 0;
    }

    @Implementation
    protected int native_deinit() {
        StandInCamera.stopAll();
        return 0;
    }

    @Implementation
    protected void native_registerConnCallback(OnConnectionStatusCallback callback) {
        StandInCamera.connectionCallback = callback;
    }

    @Implementation
    protected void native_registerAudioDataCallback(OnAudioDataCallback callback) {
        StandInCamera.audioCallback = callback;
    }

    @Implementation
    protected void native_registerVideoDataCallback(OnVideoDataCallback callback) {
        StandInCamera.videoCallback = callback;
    }
}
