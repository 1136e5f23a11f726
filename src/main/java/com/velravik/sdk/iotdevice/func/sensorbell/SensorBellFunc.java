/*
 * Reads and sets the ring state of a sensor doorbell, bound to ProductType.SENSOR_BELL.
 * obtainRingStatus fetches report data by the device's own id. controlRingStatus sends a run
 * command through the hub, addressed by hub device id and sub-device id. Both check installation
 * first and otherwise return an Observable that fails with NotInstalledDeviceException. Each raw
 * reply is wrapped in a result object whose handle() runs before it is emitted.
 */
package com.velravik.sdk.iotdevice.func.sensorbell;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ControlRingStatusResult;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ObtainRingStatusResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class SensorBellFunc extends BaseFunc {

    public SensorBellFunc() {
        super(ProductType.SENSOR_BELL);
    }

    /**
     * The read goes straight to the device id with OBTAIN_SENSOR_DOOR_BELL and does not pass
     * through the hub.
     */
    public Observable<ObtainRingStatusResult> obtainRingStatus(int requestId) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SENSOR_DOOR_BELL.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainRingStatusResult>() {
                        @Override
                        public ObtainRingStatusResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainRingStatusResult obtainRingStatusResult = new ObtainRingStatusResult(getDeviceReportDataResult);
                            obtainRingStatusResult.handle();
                            return obtainRingStatusResult;
                        }
                    });
        }
        // Reached only when isInstalled() is false, and the error is delivered to subscribers, not
        // thrown.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * ringStatus must not be null, because getStatusValue is called on it before any request is
     * made.
     */
    public Observable<ControlRingStatusResult> controlRingStatus(int requestId, RingStatus ringStatus) {
        if (isInstalled()) {
            ArrayList<Long> longArgs = new ArrayList<>();
            // The single long argument is the raw ring value, so OPEN sends [1] and CLOSE sends
            // [0].
            longArgs.add(Long.valueOf(ringStatus.getStatusValue()));
            // The command is addressed to the hub with the sub-device id naming the bell. The
            // three trailing arguments are left null.
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_SENSOR_DOOR_BELL.getCmd(), mDevice.getSubDeviceId(), longArgs,
                    null,null, null)
                    .map(new Func1<IotRunCmdResult, ControlRingStatusResult>() {
                        @Override
                        public ControlRingStatusResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlRingStatusResult controlRingStatusResult = new ControlRingStatusResult(iotRunCmdResult);
                            // handle() runs on the result before it is emitted, as in the read
                            // path.
                            controlRingStatusResult.handle();
                            return controlRingStatusResult;
                        }
                    });
        }
        // Reached only when the bell is not installed, and no command is sent.
        return Observable.error(new NotInstalledDeviceException());
    }
}
