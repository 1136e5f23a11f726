package com.garviza.video.plugin.c314;

import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.service.LocalPlatform;

/**
 * LocalPlatform for a plug-in that HostProcessApplication has already started: its SDK is
 * installed again against the local platform, and the stand-in cameras go at the end.
 */
public class PluginPlatform extends LocalPlatform {
    @Override
    protected void before() throws Throwable {
        Velravik.get().destroy();
        super.before();
    }

    @Override
    protected void after() {
        StandInCamera.reset();
        super.after();
    }
}
