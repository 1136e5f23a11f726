package com.garviza.video.plugin.c314;

import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;

import org.junit.rules.ExternalResource;

import java.util.Collections;

import app.VelravikApplication;

/**
 * For the screen tests that reach the platform: the platform stand-in, the host's account signed
 * in with the host's sign-in code as the live view signs in, and its stand-in camera cam-1 put in
 * DeviceCache by the platform's device info, as the live view gets it.
 */
public class SignedInPlatform extends ExternalResource {
    public static final String CAMERA = "cam-1";

    public PlatformStandIn platform;
    public PlatformStandIn.Camera camera;

    @Override
    protected void before() {
        platform = PlatformStandIn.start();
        camera = platform.addCamera(CAMERA, platform.addUser(HostRemoteControlService.hmsCode, "owner"), "Hall");
        StandInCamera.add(CAMERA);
        AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI, HostRemoteControlService.hmsCode,
                0, 0, "app-id", "", "open-id", CAMERA, "1.0.9.8", "100098", ThirdMode.CODE.getType()).toBlocking().single();
        PlugDevInfo info = new PlugDevInfo();
        info.setDevice_id(CAMERA);
        info.setMain_device(1);
        PlatformDeviceService.getInstance().getPlugDeviceInfo(1, 2, "", "app-id", "open-id",
                Collections.singletonList(info)).toBlocking().single();
    }

    /** Binds the plug-in to the host stand-in, as the live view does before it calls the host. */
    public void bindHost() {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(VelravikApplication.get(),
                "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                    }
                });
    }

    /** Gives the camera a cloud subscription (only tests may) that started a day ago. */
    public void subscribe() {
        camera.cloudStart = System.currentTimeMillis() - 24 * 3600 * 1000L;
        camera.cloudExpire = System.currentTimeMillis() + 30 * 24 * 3600 * 1000L;
    }

    @Override
    protected void after() {
        StandInCamera.reset();
        platform.stop();
    }
}
