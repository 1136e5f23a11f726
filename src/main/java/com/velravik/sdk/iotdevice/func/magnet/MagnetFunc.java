/*
 * Reads the state of a door magnet, bound to ProductType.DOOR_MAGNET. obtainMagnetState asks the
 * IoT device service for this device's report data under the OBTAIN_MAGNET_STATE command. Each
 * report is wrapped in an ObtainMagnetStateResult, which runs handle() before it is emitted.
 */
package com.velravik.sdk.iotdevice.func.magnet;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.magnet.reault.ObtainMagnetStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import rx.Observable;
import rx.functions.Func1;

public class MagnetFunc extends BaseFunc {
    public MagnetFunc() {
        super(ProductType.DOOR_MAGNET);
    }

    public Observable<ObtainMagnetStateResult> obtainMagnetState(int requestId) {
        // When the device is not installed, nothing is requested and the caller gets an Observable
        // that fails with NotInstalledDeviceException instead of a thrown exception.
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_MAGNET_STATE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainMagnetStateResult>() {
                        @Override
                        public ObtainMagnetStateResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainMagnetStateResult obtainMagnetStateResult = new ObtainMagnetStateResult(getDeviceReportDataResult);
                            // handle() runs on the result before it reaches subscribers.
                            obtainMagnetStateResult.handle();
                            return obtainMagnetStateResult;
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }


}
