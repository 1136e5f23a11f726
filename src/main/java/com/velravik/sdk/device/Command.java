/*
 * Declares the device commands, most as Observables, one per request class. Each takes the target
 * device's CmdDeviceInfo and usually a request; in most get/set pairs the getter returns a typed
 * response and the setter only BaseCmdResponse. The connection calls take no request, PresetPoint
 * groups the preset calls behind presetPoint(), and sendMediaDataDirect is the only command that
 * returns a plain code.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnPanoramaDataCallback;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.DrawPanoramicRequest;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.GetDVKitStatusRequest;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.GetMotionTrackStatusRequest;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.SetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetDVKitStatusRequest;
import com.velravik.sdk.device.service.request.SetDevDirectionRequest;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.device.service.request.SetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetMotionTrackStatusRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.request.TriggerPtzCalibRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.device.service.response.GetDVKitStatusResponse;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;
import com.velravik.sdk.device.service.response.GetDeviceVolumeResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.GetMotionTrackStatusResponse;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetPspImageResponse;
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;

import rx.Observable;

/**
 * The device command set, reached through SdkManager.command(). A command runs when its
 * Observable is subscribed, on a new thread, and emits its response; a non-zero code fails it
 * with the response itself as the error.
 */
public interface Command {
    /**
     * The device is named by the CmdDeviceInfo argument and the parameters by a request class of
     * its own, so adding a command means adding a request type and, for a getter, a response type.
     */
    Observable<GetAlarmResponse> getAlarm(CmdDeviceInfo info, GetAlarmRequest request);
    /**
     * Like most setters here, completes with just BaseCmdResponse, so the caller learns the result
     * code and gets no data back.
     */
    Observable<BaseCmdResponse> setAlarm(CmdDeviceInfo info, SetAlarmRequest request);
    /**
     * getFlip and setFlip follow the usual pairing of a typed getter response with a base setter
     * response; the same holds for getIcr/setIcr, motion track, direction, cruise conf and plan,
     * safeguard plan, record plan, dev status, volume and DV kit status.
     */
    Observable<GetFlipResponse> getFlip(CmdDeviceInfo info, GetFlipRequest request);
    Observable<BaseCmdResponse> setFlip(CmdDeviceInfo info, SetFlipRequest request);
    /**
     * One of exactly two set methods with a response type of their own, SetVideoResponse, instead
     * of BaseCmdResponse.
     */
    Observable<SetVideoResponse> setVideo(CmdDeviceInfo info, SetVideoRequest request);
    Observable<GetIcrResponse> getIcr(CmdDeviceInfo info, GetIcrRequest request);
    Observable<BaseCmdResponse> setIcr(CmdDeviceInfo info, SetIcrRequest request);
    Observable<GetLedStatusResponse> getLedStatus(CmdDeviceInfo info, GetLedStatusRequest request);
    /**
     * The other set method with its own response type, SetLedStatusResponse.
     */
    Observable<SetLedStatusResponse> setLedStatus(CmdDeviceInfo info, SetLedStatusRequest request);
    Observable<GetFuncListResponse> getFuncList(CmdDeviceInfo info, GetFuncListRequest request);
    Observable<GetMotionTrackStatusResponse> getMotionTrackStatus(CmdDeviceInfo info, GetMotionTrackStatusRequest request);
    Observable<BaseCmdResponse> setMotionTrackStatus(CmdDeviceInfo info, SetMotionTrackStatusRequest request);
    /**
     * ptzCtrl reports only the result code.
     */
    Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo info, PtzCtrlRequest request);
    Observable<GetDevDirectionResponse> getDevDirection(CmdDeviceInfo info, GetDevDirectionRequest request);
    Observable<BaseCmdResponse> setDevDirection(CmdDeviceInfo info, SetDevDirectionRequest request);
    /**
     * triggerPtzCalib returns only the code, while getPtzCalibStatus returns a typed status
     * response; the two are paired by name, not as get/set.
     */
    Observable<BaseCmdResponse> triggerPtzCalib(CmdDeviceInfo info, TriggerPtzCalibRequest request);
    Observable<GetPtzCalibStatusResponse> getPtzCalibStatus(CmdDeviceInfo info, GetPtzCalibStatusRequest request);
    /**
     * Cruise conf and cruise plan are separate pairs with separate request and response types.
     */
    Observable<GetCruiseConfResponse> getCruiseConf(CmdDeviceInfo info, GetCruiseConfRequest request);
    Observable<BaseCmdResponse> setCruiseConf(CmdDeviceInfo info, SetCruiseConfRequest request);
    Observable<GetCruisePlanResponse> getCruisePlan(CmdDeviceInfo info, GetCruisePlanRequest request);
    Observable<BaseCmdResponse> setCruisePlan(CmdDeviceInfo info, SetCruisePlanRequest request);
    Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(CmdDeviceInfo info, GetSafeGuardPlanRequest request);
    Observable<BaseCmdResponse> setSafeGuardPlan(CmdDeviceInfo info, SetSafeGuardPlanRequest request);
    Observable<GetRecordPlanResponse> getRecordPlan(CmdDeviceInfo info, GetRecordPlanRequest request);
    Observable<BaseCmdResponse> setRecordPlan(CmdDeviceInfo info, SetRecordPlanRequest request);
    Observable<GetDevStatusResponse> getDevStatus(CmdDeviceInfo info, GetDevStatusRequest request);
    Observable<BaseCmdResponse> setDevStatus(CmdDeviceInfo info, SetDevStatusRequest request);
    Observable<GetDeviceVolumeResponse> getDeviceVolume(CmdDeviceInfo info, GetDeviceVolumeRequest request);
    Observable<BaseCmdResponse> setDeviceVolume(CmdDeviceInfo info, SetDeviceVolumeRequest request);
    Observable<GetDVKitStatusResponse> getDVKitStatus(CmdDeviceInfo info, GetDVKitStatusRequest request);
    Observable<BaseCmdResponse> setDVKitStatus(CmdDeviceInfo info, SetDVKitStatusRequest request);
    Observable<GetSdcStatusResponse> getSdcStatus(CmdDeviceInfo info, GetSdcStatusRequest request);
    /**
     * sdFormat completes with only the code, like the other action commands.
     */
    Observable<BaseCmdResponse> sdFormat(CmdDeviceInfo info, SdFormatRequest request);
    /**
     * recordList and getRecordPeriod return typed responses; playRecord and stopPlayRecord report
     * only the code and take separate requests for start and stop.
     */
    Observable<RecordListResponse> recordList(CmdDeviceInfo info, RecordListRequest request);
    Observable<GetRecordPeriodResponse> getRecordPeriod(CmdDeviceInfo info, GetRecordPeriodRequest request);
    Observable<BaseCmdResponse> playRecord(CmdDeviceInfo info, PlayRecordRequest request);
    Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo info, StopPlayRecordRequest request);
    Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo info, GetBaseInfoRequest request);
    Observable<GetNetInfoResponse> getNetInfo(CmdDeviceInfo info, GetNetInfoRequest request);
    Observable<GetWifiResponse> getWifi(CmdDeviceInfo info, GetWifiRequest request);
    /**
     * deviceReboot and deviceReset each complete with just the code.
     */
    Observable<BaseCmdResponse> deviceReboot(CmdDeviceInfo info, DeviceRebootRequest request);
    Observable<BaseCmdResponse> deviceReset(CmdDeviceInfo info, DeviceResetRequest request);
    /**
     * startVideo returns a typed StartVideoResponse, while stopVideo returns only the code.
     */
    Observable<StartVideoResponse> startVideo(CmdDeviceInfo info, StartVideoRequest request);
    Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo info, StopVideoRequest request);
    /**
     * setChan and setChanAdv take different request classes but both report only the code.
     */
    Observable<BaseCmdResponse> setChan(CmdDeviceInfo info, SetChanRequest request);
    Observable<BaseCmdResponse> setChanAdv(CmdDeviceInfo info, SetChanADVRequest request);
    /**
     * getLayout returns its own typed response.
     */
    Observable<GetLayoutResponse> getLayout(CmdDeviceInfo info, GetLayoutRequest request);
    /**
     * startAudio and startTalkBack return typed responses; stopTalkBack returns only the code.
     */
    Observable<StartAudioResponse> startAudio(CmdDeviceInfo info, StartAudioRequest request);
    Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo info, StartTalkBackRequest request);
    Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo info, StopTalkBackRequest request);
    /**
     * Sent through the same Observable path as the other commands, unlike sendMediaDataDirect.
     */
    Observable<BaseCmdResponse> sendDanaData(CmdDeviceInfo info, SendDanaDataRequest request);

    /**
     * Starts a panorama; the device sends its pictures to callback as dana_data messages.
     */
    Observable<BaseCmdResponse> drawPanormic(CmdDeviceInfo info, DrawPanoramicRequest request, OnPanoramaDataCallback callback);

    /**
     * closeConn and closeAllConn take no request object: the first names one device, the second
     * none.
     */
    Observable<BaseCmdResponse> closeConn(CmdDeviceInfo info);

    Observable<BaseCmdResponse> closeAllConn();

    /**
     * Takes only the device info and returns a typed connection response.
     */
    Observable<GetConnecitonInfoResponse> getConnectionInfo(CmdDeviceInfo info);

    /**
     * Sends one talk-back frame at once on the calling thread and returns the code.
     */
    int sendMediaDataDirect(CmdDeviceInfo info, SendMediaDataRequest request);

    /**
     * Returns the PresetPoint group; this call is a plain getter, not an Observable.
     */
    PresetPoint presetPoint();

    /**
     * Preset positions of a pan/tilt camera.
     */
    interface PresetPoint {
        /**
         * getPSP and getPspImage return typed responses.
         */
        Observable<GetPSPResponse> getPSP(CmdDeviceInfo info, GetPSPRequest request);
        Observable<BaseCmdResponse> setPSP(CmdDeviceInfo info, SetPSPRequest request);
        Observable<GetPspImageResponse> getPspImage(CmdDeviceInfo info, GetPspImageRequest request);
        /**
         * setPSP and callPSP report only the code, like the setters of the outer interface.
         */
        Observable<BaseCmdResponse> callPSP(CmdDeviceInfo info, CallPSPRequest request);    }
}
