/*
 * Controller that resolves its device from the device cache and sends garage-door commands through
 * the IoT device service.
 */
package com.zendanor.video.device.model.impl;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.device.model.ControlManager;

public class ActionControlManager extends ControlManager {

    @Override
    public void setId(String id) {
        super.setId(id);
        // controlGarageDoor uses whatever this lookup returns, so setId must run before any
        // command is sent.
        this.device = DeviceCache.getInstance().getDevice(id);
    }

    @Override
    public void controlGarageDoor(int on) {
        super.controlGarageDoor(on);

        GarageDoorFunc garageDoorFunc = Velravik.get().getIotDeviceService().getGarageDoorFunc(device);
        // Sends the command with the fixed value 1. The handler does nothing on success or on an
        // error code, so the caller learns of neither.
        garageDoorFunc.controlGarageDoor(1, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onSuccess(BaseGarageDoorResult baseGarageDoorResult) {

            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }
}
