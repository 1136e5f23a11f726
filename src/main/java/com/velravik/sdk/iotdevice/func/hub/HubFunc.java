/*
 * Hub operations on the device bound through BaseFunc.install. deleteSubDevice sends the delete
 * command through the hub and, on success, drops the sub-device from DeviceCache before emitting
 * the wrapped result.
 */
package com.velravik.sdk.iotdevice.func.hub;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Hub function, bound to ProductType.HUB.
 */
public class HubFunc extends BaseFunc {

    public HubFunc() {
        super(ProductType.HUB);
    }

    /**
     * Removes a sub-device from the hub; once the hub confirms, it also leaves DeviceCache.
     */
    public Observable<DeleteSubDeviceResult> deleteSubDevice(int requestId, final String subDeviceId) {
        // A missing device becomes an error Observable rather than a thrown exception, so
        // subscribers get it in onError.
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("hub"));
        }
        // The hub's id addresses the command, and subDeviceId names the sub-device to remove.
        return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_DELETE_SUB_DEVICE.getCmd(), subDeviceId, null, null, null, null)
                .map(new Func1<IotRunCmdResult, DeleteSubDeviceResult>() {
                    @Override
                    public DeleteSubDeviceResult call(IotRunCmdResult iotRunCmdResult) {
                        // The cache changes inside map, so it happens only for a result the hub
                        // returned without error; a failed command leaves the cache as it was.
                        DeviceCache.getInstance().removeDevice(subDeviceId);
                        DeleteSubDeviceResult result = new DeleteSubDeviceResult(iotRunCmdResult);
                        result.handle();
                        return result;
                    }
                });
    }
}
