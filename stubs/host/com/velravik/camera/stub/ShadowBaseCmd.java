package com.velravik.camera.stub;

import com.velravik.sdk.device.service.BaseCmd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for BaseCmd's native command call (the velravik_sdk_device library): StandInCamera
 * runs the command and writes the JSON reply.
 */
@Implements(BaseCmd.class)
public class ShadowBaseCmd {

    @Implementation
    protected static String native_sendCmd(String cmd, String deviceInfo, String request) {
        return StandInCamera.handle(cmd, deviceInfo, request);
    }
}
