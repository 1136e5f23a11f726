/*
 * Reads and drives a smart curtain bound to ProductType.SMART_CURTAIN. obtainCurtainState fetches
 * report data by device id. controlCurtainState and controlInitCurtain send run commands through
 * the hub, addressed by hub device id and sub-device id. Every method checks isInstalled() first
 * and otherwise returns an Observable that fails with NotInstalledDeviceException. Each raw reply
 * is wrapped in its result class, and handle() runs before the result is emitted.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 窗帘
 */
public class SmartCurtainFunc extends BaseFunc {

    public SmartCurtainFunc() {
        super(ProductType.SMART_CURTAIN);
    }

    /**
     * 获取窗帘状态
     * @param requestId 请求Id
     */
    public Observable<ObtainCurtainStateResult> obtainCurtainState(int requestId) {
        if (isInstalled()) {
            // The read uses the device's own id with OBTAIN_CURTAIN_STATE rather than going
            // through the hub.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_CURTAIN_STATE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainCurtainStateResult>() {
                        @Override
                        public ObtainCurtainStateResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainCurtainStateResult obtainCurtainStateResult = new ObtainCurtainStateResult(getDeviceReportDataResult);
                            obtainCurtainStateResult.handle();
                            return obtainCurtainStateResult;
                        }
                    });
        }
        // No request is made when the curtain is not installed, and the error reaches subscribers
        // instead of being thrown.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 控制窗帘状态
     * @param requestId 请求Id
     * @param curTrackNo 轨道编号
     * @param trackState 开关停
     * @param position 位置
     */
    public Observable<ControlCurtainStateResult> controlCurtainState(int requestId,
                                                                     int curTrackNo, CurtainTrack.TrackState trackState, int position) {
        // trackState must not be null, because getState() is called on it before the request is
        // built, which would throw a NullPointerException directly to the caller.
        if (isInstalled()) {
            ArrayList<Long> longArgs = new ArrayList<>();
            // The argument order is track number, state code, then position. For example, track 1
            // with CLOSE at position 50 sends [1, 2, 50].
            longArgs.add(new Long(curTrackNo));
            longArgs.add(new Long(trackState.getState()));
            longArgs.add(new Long(position));
            // The command goes to the hub, and the sub-device id selects this curtain. The last
            // three arguments are left null.
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_CURTAIN_STATE.getCmd(), mDevice.getSubDeviceId(), longArgs,
                    null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlCurtainStateResult>() {
                        @Override
                        public ControlCurtainStateResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlCurtainStateResult controlCurtainStateResult = new ControlCurtainStateResult(iotRunCmdResult);
                            // handle() runs on the command result before it is emitted.
                            controlCurtainStateResult.handle();
                            return controlCurtainStateResult;
                        }
                    });
        }
        // Reached only when the curtain is not installed, and no command is sent.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Sends CONTROL_MOTOR_INIT to the curtain motor through the hub, with no arguments.
     */
    public Observable<ControlInitCurtainResult> controlInitCurtain(int requestId) {
        if (isInstalled()) {
            // The long argument list is passed as null rather than as an empty list, unlike
            // controlCurtainState, which always passes three values.
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_MOTOR_INIT.getCmd(), mDevice.getSubDeviceId(),  null,
                    null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlInitCurtainResult>() {
                        @Override
                        public ControlInitCurtainResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlInitCurtainResult controlInitCurtainResult = new ControlInitCurtainResult(iotRunCmdResult);
                            // handle() runs before the result is emitted, as in the other
                            // commands.
                            controlInitCurtainResult.handle();
                            return controlInitCurtainResult;
                        }
                    });
        }
        // Reached only when the curtain is not installed.
        return Observable.error(new NotInstalledDeviceException());
    }
}
