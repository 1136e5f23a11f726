package com.garviza.video.plugin.c314;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.service.LocalPlatform;

/**
 * LocalPlatform for a plug-in that HostProcessApp has already started: its SDK is installed again
 * against the local platform.
 */
public class PluginPlatform extends LocalPlatform {
    @Override
    protected void before() throws Throwable {
        Velravik.get().destroy();
        super.before();
    }
}
