/*
 * Closes a device's command connection when it is asked to suspend. The close runs on an io
 * thread, and its result and any error are discarded.
 */
package com.zendanor.video.device.lowpower;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lets a battery-run device sleep: suspending it closes its connection, which the next stream
 * start opens again.
 */
public class SuspendManager {

    public static void suspend(Device device, SuspendLevel level) {
        // A null device, or any level other than SUSPEND, leaves the connection untouched.
        if (device == null || level != SuspendLevel.SUSPEND) {
            return;
        }
        // subscribeOn makes this asynchronous: suspend returns before the close completes, and
        // both callbacks ignore what they receive.
        Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
