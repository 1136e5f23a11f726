/*
 * Sends the garage door control command to the installed device and reports through a callback
 * rather than an Observable. install(device) must come first; otherwise onFailed(ERROR_UNKNOWN) is
 * called at once on the calling thread. On success, the command result is wrapped in
 * BaseGarageDoorResult, handle() is run on it, and it is passed to onSuccess.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;
import com.velravik.sdk.throwable.PlatformApiError;

import rx.functions.Action1;

/**
 * Garage door function, bound to ProductType.VISUAL_GARAGE_DOOR: opens a closed door and closes an
 * open one.
 */
public class GarageDoorFunc extends BaseFunc {

    /**
     * errorCode passed to onFailed when no platform code is known.
     */
    public static final int ERROR_UNKNOWN = -1;

    public interface GarageDoorHandler {
        void onSuccess(BaseGarageDoorResult baseGarageDoorResult);

        void onFailed(int errorCode);
    }

    public GarageDoorFunc() {
        super(ProductType.VISUAL_GARAGE_DOOR);
    }

    public void controlGarageDoor(int requestId, final GarageDoorHandler handler) {
        if (!isInstalled()) {
            handler.onFailed(ERROR_UNKNOWN);
            return;
        }
        // The device's own id fills both the hub slot and the target slot; no argument lists are
        // sent.
        Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getDeviceId(), SupportControlCmd.CONTROL_GARAGE_DOOR.getCmd(),
                mDevice.getDeviceId(), null, null, null, null)
                .subscribe(new Action1<IotRunCmdResult>() {
                    @Override
                    public void call(IotRunCmdResult iotRunCmdResult) {
                        BaseGarageDoorResult result = new BaseGarageDoorResult(iotRunCmdResult);
                        result.handle();
                        handler.onSuccess(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A PlatformApiError passes on the platform's code; any other failure,
                        // such as a network or parse error, becomes ERROR_UNKNOWN (-1).
                        handler.onFailed(throwable instanceof PlatformApiError
                                ? ((PlatformApiError) throwable).getPlatformErrorCode() : ERROR_UNKNOWN);
                    }
                });
    }
}
