package com.garviza.video.plugin.c314.setting;

import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;

import app.VelravikApplication;

/**
 * For the settings tests: the signed-in platform and its camera, which is also in the host's
 * list, with the host's launch extras kept as the entry screen keeps them.
 */
public class SignedInCamera extends SignedInPlatform {
    public static final String ID = CAMERA;
    public static final String HOST_ID = "hilink-1";

    @Override
    protected void before() {
        HostRemoteControlService.addCamera(HOST_ID, ID, "Hall", "owner");
        VelravikApplication app = VelravikApplication.get();
        app.setDeviceId(ID);
        app.setHuaweiDeviceId(HOST_ID);
        app.setDeviceName("Hall");
        app.setDeviceRoomName("Hall");
        app.setRoomNameList(new String[]{"Hall", "Kitchen"});
        app.setRole("owner");
        super.before();
    }
}
