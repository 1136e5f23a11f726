/*
 * Each Command method becomes one RxHelper call built from a command class, the caller's
 * CmdDeviceInfo and request, and the Observable RxHelper builds is handed back as is. The get
 * methods type the helper with their own response class, while most set and control commands yield
 * only BaseCmdResponse. The one stateful path is panorama drawing: drawPanormic wraps the caller's
 * callback, swaps the wrapper into panoramaCallbacks and the ExtendDispatcher for that device, and
 * then sends the command. Connection commands build their own empty request, sendMediaDataDirect
 * skips RxHelper and returns the command's int, and the preset-point commands live on one shared
 * nested object.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnPanoramaDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.CallPSP;
import com.velravik.sdk.device.service.cmd.CloseAllConn;
import com.velravik.sdk.device.service.cmd.CloseConn;
import com.velravik.sdk.device.service.cmd.DeviceReboot;
import com.velravik.sdk.device.service.cmd.DeviceReset;
import com.velravik.sdk.device.service.cmd.DrawPanoramic;
import com.velravik.sdk.device.service.cmd.GetAlarm;
import com.velravik.sdk.device.service.cmd.GetBaseInfo;
import com.velravik.sdk.device.service.cmd.GetConnectionInfo;
import com.velravik.sdk.device.service.cmd.GetCruiseConf;
import com.velravik.sdk.device.service.cmd.GetCruisePlan;
import com.velravik.sdk.device.service.cmd.GetDVKitStatus;
import com.velravik.sdk.device.service.cmd.GetDevDirection;
import com.velravik.sdk.device.service.cmd.GetDevStatus;
import com.velravik.sdk.device.service.cmd.GetDeviceVolume;
import com.velravik.sdk.device.service.cmd.GetFlip;
import com.velravik.sdk.device.service.cmd.GetFuncList;
import com.velravik.sdk.device.service.cmd.GetIcr;
import com.velravik.sdk.device.service.cmd.GetLayout;
import com.velravik.sdk.device.service.cmd.GetLedStatus;
import com.velravik.sdk.device.service.cmd.GetMotionTrackStatus;
import com.velravik.sdk.device.service.cmd.GetNetInfo;
import com.velravik.sdk.device.service.cmd.GetPSP;
import com.velravik.sdk.device.service.cmd.GetPspImage;
import com.velravik.sdk.device.service.cmd.GetPtzCalibStatus;
import com.velravik.sdk.device.service.cmd.GetRecordPeriod;
import com.velravik.sdk.device.service.cmd.GetRecordPlan;
import com.velravik.sdk.device.service.cmd.GetSafeGuardPlan;
import com.velravik.sdk.device.service.cmd.GetSdcStatus;
import com.velravik.sdk.device.service.cmd.GetWifi;
import com.velravik.sdk.device.service.cmd.PlayRecord;
import com.velravik.sdk.device.service.cmd.PtzCtrl;
import com.velravik.sdk.device.service.cmd.RecordList;
import com.velravik.sdk.device.service.cmd.SdFormat;
import com.velravik.sdk.device.service.cmd.SendDanaData;
import com.velravik.sdk.device.service.cmd.SendMediaData;
import com.velravik.sdk.device.service.cmd.SetAlarm;
import com.velravik.sdk.device.service.cmd.SetChan;
import com.velravik.sdk.device.service.cmd.SetChanADV;
import com.velravik.sdk.device.service.cmd.SetCruiseConf;
import com.velravik.sdk.device.service.cmd.SetCruisePlan;
import com.velravik.sdk.device.service.cmd.SetDVKitStatus;
import com.velravik.sdk.device.service.cmd.SetDevDirection;
import com.velravik.sdk.device.service.cmd.SetDevStatus;
import com.velravik.sdk.device.service.cmd.SetDeviceVolume;
import com.velravik.sdk.device.service.cmd.SetFlip;
import com.velravik.sdk.device.service.cmd.SetIcr;
import com.velravik.sdk.device.service.cmd.SetLedStatus;
import com.velravik.sdk.device.service.cmd.SetMotionTrackStatus;
import com.velravik.sdk.device.service.cmd.SetPSP;
import com.velravik.sdk.device.service.cmd.SetRecordPlan;
import com.velravik.sdk.device.service.cmd.SetSafeGuardPlan;
import com.velravik.sdk.device.service.cmd.SetVideo;
import com.velravik.sdk.device.service.cmd.StartAudio;
import com.velravik.sdk.device.service.cmd.StartTalkBack;
import com.velravik.sdk.device.service.cmd.StartVideo;
import com.velravik.sdk.device.service.cmd.StopPlayRecord;
import com.velravik.sdk.device.service.cmd.StopTalkBack;
import com.velravik.sdk.device.service.cmd.StopVideo;
import com.velravik.sdk.device.service.cmd.TriggerPtzCalib;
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
import com.velravik.sdk.device.util.RxHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * Runs each command through RxHelper with the service.cmd class named after it, which sends the
 * request to the native library and fills the response from its reply.
 */
class CommandImpl implements Command {
    /**
     * The panorama forwarder last registered per device, replaced by the next drawing.
     */
    private final Map<String, OnExtendDataCallback> panoramaCallbacks = new ConcurrentHashMap<>();
    /**
     * Built once with this instance and returned by presetPoint() on every call; PresetPointImpl
     * has no fields, so one object serves all callers and devices.
     */
    private final PresetPoint presetPoint = new PresetPointImpl();

    /**
     * Commands reach the native library through BaseCmd, so the manager is not kept.
     */
    CommandImpl(DeviceManager deviceManager) {
    }

    /**
     * Each call makes a fresh RxHelper typed to the response it expects, so no helper state
     * carries over between commands; info and request are passed on unchanged and are not checked
     * for null here.
     */
    @Override
    public Observable<GetAlarmResponse> getAlarm(CmdDeviceInfo info, GetAlarmRequest request) {
        // The Observable is returned as RxHelper builds it: this class adds no scheduler, retry,
        // timeout or error mapping, so those are left to the subscriber.
        return new RxHelper<GetAlarmResponse>().call(GetAlarm.class, info, request);
    }

    /**
     * Setting the alarm yields only BaseCmdResponse, so a caller that needs the stored values
     * afterwards reads them back with getAlarm.
     */
    @Override
    public Observable<BaseCmdResponse> setAlarm(CmdDeviceInfo info, SetAlarmRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetAlarm.class, info, request);
    }

    /**
     * Read half of the flip pair; the reply is typed GetFlipResponse, while setFlip below reports
     * only through the base response.
     */
    @Override
    public Observable<GetFlipResponse> getFlip(CmdDeviceInfo info, GetFlipRequest request) {
        return new RxHelper<GetFlipResponse>().call(GetFlip.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setFlip(CmdDeviceInfo info, SetFlipRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetFlip.class, info, request);
    }

    /**
     * Unlike most setters here, setVideo is typed to SetVideoResponse, so its Observable emits a
     * response class specific to this command rather than the base type.
     */
    @Override
    public Observable<SetVideoResponse> setVideo(CmdDeviceInfo info, SetVideoRequest request) {
        return new RxHelper<SetVideoResponse>().call(SetVideo.class, info, request);
    }

    /**
     * getIcr and setIcr follow the same read/write split: the read has its own response type, and
     * the write reports only through BaseCmdResponse.
     */
    @Override
    public Observable<GetIcrResponse> getIcr(CmdDeviceInfo info, GetIcrRequest request) {
        return new RxHelper<GetIcrResponse>().call(GetIcr.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setIcr(CmdDeviceInfo info, SetIcrRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetIcr.class, info, request);
    }

    @Override
    public Observable<GetLedStatusResponse> getLedStatus(CmdDeviceInfo info, GetLedStatusRequest request) {
        return new RxHelper<GetLedStatusResponse>().call(GetLedStatus.class, info, request);
    }

    /**
     * The second setter with its own response type; its return type has to stay compatible with
     * the Command method it overrides, so it cannot simply become BaseCmdResponse.
     */
    @Override
    public Observable<SetLedStatusResponse> setLedStatus(CmdDeviceInfo info, SetLedStatusRequest request) {
        return new RxHelper<SetLedStatusResponse>().call(SetLedStatus.class, info, request);
    }

    /**
     * This class has no setter for the function list; the reply is typed GetFuncListResponse.
     */
    @Override
    public Observable<GetFuncListResponse> getFuncList(CmdDeviceInfo info, GetFuncListRequest request) {
        return new RxHelper<GetFuncListResponse>().call(GetFuncList.class, info, request);
    }

    @Override
    public Observable<GetMotionTrackStatusResponse> getMotionTrackStatus(CmdDeviceInfo info, GetMotionTrackStatusRequest request) {
        return new RxHelper<GetMotionTrackStatusResponse>().call(GetMotionTrackStatus.class, info, request);
    }

    /**
     * Turning motion tracking on or off returns only the base response; the resulting state is
     * read through getMotionTrackStatus above.
     */
    @Override
    public Observable<BaseCmdResponse> setMotionTrackStatus(CmdDeviceInfo info, SetMotionTrackStatusRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetMotionTrackStatus.class, info, request);
    }

    /**
     * PTZ moves use the same path as every other command and are typed only as BaseCmdResponse;
     * the direction is read separately through getDevDirection.
     */
    @Override
    public Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo info, PtzCtrlRequest request) {
        return new RxHelper<BaseCmdResponse>().call(PtzCtrl.class, info, request);
    }

    @Override
    public Observable<GetDevDirectionResponse> getDevDirection(CmdDeviceInfo info, GetDevDirectionRequest request) {
        return new RxHelper<GetDevDirectionResponse>().call(GetDevDirection.class, info, request);
    }

    /**
     * Writes the direction that getDevDirection reads; the reply carries only the base response
     * fields.
     */
    @Override
    public Observable<BaseCmdResponse> setDevDirection(CmdDeviceInfo info, SetDevDirectionRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetDevDirection.class, info, request);
    }

    /**
     * Starting calibration and reading its status are separate commands; the trigger's Observable
     * reports only the base response, and the status is read through getPtzCalibStatus.
     */
    @Override
    public Observable<BaseCmdResponse> triggerPtzCalib(CmdDeviceInfo info, TriggerPtzCalibRequest request) {
        return new RxHelper<BaseCmdResponse>().call(TriggerPtzCalib.class, info, request);
    }

    @Override
    public Observable<GetPtzCalibStatusResponse> getPtzCalibStatus(CmdDeviceInfo info, GetPtzCalibStatusRequest request) {
        return new RxHelper<GetPtzCalibStatusResponse>().call(GetPtzCalibStatus.class, info, request);
    }

    /**
     * Cruise configuration and cruise plan are separate get/set pairs, each with its own request
     * and response classes.
     */
    @Override
    public Observable<GetCruiseConfResponse> getCruiseConf(CmdDeviceInfo info, GetCruiseConfRequest request) {
        return new RxHelper<GetCruiseConfResponse>().call(GetCruiseConf.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setCruiseConf(CmdDeviceInfo info, SetCruiseConfRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetCruiseConf.class, info, request);
    }

    @Override
    public Observable<GetCruisePlanResponse> getCruisePlan(CmdDeviceInfo info, GetCruisePlanRequest request) {
        return new RxHelper<GetCruisePlanResponse>().call(GetCruisePlan.class, info, request);
    }

    /**
     * Writing the cruise plan returns only the base response; getCruisePlan above reads it back.
     */
    @Override
    public Observable<BaseCmdResponse> setCruisePlan(CmdDeviceInfo info, SetCruisePlanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetCruisePlan.class, info, request);
    }

    /**
     * Safeguard plan read; setSafeGuardPlan below is its write and returns only the base response.
     */
    @Override
    public Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(CmdDeviceInfo info, GetSafeGuardPlanRequest request) {
        return new RxHelper<GetSafeGuardPlanResponse>().call(GetSafeGuardPlan.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setSafeGuardPlan(CmdDeviceInfo info, SetSafeGuardPlanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetSafeGuardPlan.class, info, request);
    }

    /**
     * The recording plan has its own get/set pair, separate from the record list and record period
     * queries further down.
     */
    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(CmdDeviceInfo info, GetRecordPlanRequest request) {
        return new RxHelper<GetRecordPlanResponse>().call(GetRecordPlan.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setRecordPlan(CmdDeviceInfo info, SetRecordPlanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetRecordPlan.class, info, request);
    }

    /**
     * Device status read; setDevStatus below writes it and reports only through the base response.
     */
    @Override
    public Observable<GetDevStatusResponse> getDevStatus(CmdDeviceInfo info, GetDevStatusRequest request) {
        return new RxHelper<GetDevStatusResponse>().call(GetDevStatus.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setDevStatus(CmdDeviceInfo info, SetDevStatusRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetDevStatus.class, info, request);
    }

    /**
     * Volume read; setDeviceVolume below writes it and returns only the base response.
     */
    @Override
    public Observable<GetDeviceVolumeResponse> getDeviceVolume(CmdDeviceInfo info, GetDeviceVolumeRequest request) {
        return new RxHelper<GetDeviceVolumeResponse>().call(GetDeviceVolume.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setDeviceVolume(CmdDeviceInfo info, SetDeviceVolumeRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetDeviceVolume.class, info, request);
    }

    /**
     * DVKit status read and write follow the same get/set pattern as the other device settings.
     */
    @Override
    public Observable<GetDVKitStatusResponse> getDVKitStatus(CmdDeviceInfo info, GetDVKitStatusRequest request) {
        return new RxHelper<GetDVKitStatusResponse>().call(GetDVKitStatus.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setDVKitStatus(CmdDeviceInfo info, SetDVKitStatusRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetDVKitStatus.class, info, request);
    }

    /**
     * SD card state is read here; sdFormat below returns only the base response, so the card state
     * after formatting is read again through this method.
     */
    @Override
    public Observable<GetSdcStatusResponse> getSdcStatus(CmdDeviceInfo info, GetSdcStatusRequest request) {
        return new RxHelper<GetSdcStatusResponse>().call(GetSdcStatus.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> sdFormat(CmdDeviceInfo info, SdFormatRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SdFormat.class, info, request);
    }

    /**
     * The record list and the record period are separate queries with their own request and
     * response classes.
     */
    @Override
    public Observable<RecordListResponse> recordList(CmdDeviceInfo info, RecordListRequest request) {
        return new RxHelper<RecordListResponse>().call(RecordList.class, info, request);
    }

    @Override
    public Observable<GetRecordPeriodResponse> getRecordPeriod(CmdDeviceInfo info, GetRecordPeriodRequest request) {
        return new RxHelper<GetRecordPeriodResponse>().call(GetRecordPeriod.class, info, request);
    }

    /**
     * Starting playback returns only the base response.
     */
    @Override
    public Observable<BaseCmdResponse> playRecord(CmdDeviceInfo info, PlayRecordRequest request) {
        return new RxHelper<BaseCmdResponse>().call(PlayRecord.class, info, request);
    }

    /**
     * Stopping playback is its own command; nothing here ties it to the Observable from
     * playRecord, so unsubscribing from that Observable does not send StopPlayRecord from this
     * class.
     */
    @Override
    public Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo info, StopPlayRecordRequest request) {
        return new RxHelper<BaseCmdResponse>().call(StopPlayRecord.class, info, request);
    }

    /**
     * Base info, network info and Wi-Fi are three separate read-only queries, each with its own
     * typed response.
     */
    @Override
    public Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo info, GetBaseInfoRequest request) {
        return new RxHelper<GetBaseInfoResponse>().call(GetBaseInfo.class, info, request);
    }

    @Override
    public Observable<GetNetInfoResponse> getNetInfo(CmdDeviceInfo info, GetNetInfoRequest request) {
        return new RxHelper<GetNetInfoResponse>().call(GetNetInfo.class, info, request);
    }

    @Override
    public Observable<GetWifiResponse> getWifi(CmdDeviceInfo info, GetWifiRequest request) {
        return new RxHelper<GetWifiResponse>().call(GetWifi.class, info, request);
    }

    /**
     * Reboot and reset both return only the base response.
     */
    @Override
    public Observable<BaseCmdResponse> deviceReboot(CmdDeviceInfo info, DeviceRebootRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceReboot.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> deviceReset(CmdDeviceInfo info, DeviceResetRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceReset.class, info, request);
    }

    /**
     * This Observable carries StartVideoResponse, not frames; frames arrive through the callbacks
     * registered on VideoDispatcher, which this method does not touch.
     */
    @Override
    public Observable<StartVideoResponse> startVideo(CmdDeviceInfo info, StartVideoRequest request) {
        return new RxHelper<StartVideoResponse>().call(StartVideo.class, info, request);
    }

    /**
     * Stopping video leaves VideoDispatcher alone, so callbacks registered for the device stay
     * registered after the stop.
     */
    @Override
    public Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo info, StopVideoRequest request) {
        return new RxHelper<BaseCmdResponse>().call(StopVideo.class, info, request);
    }

    /**
     * setChan and setChanAdv send different command classes with different request types; both
     * return only the base response.
     */
    @Override
    public Observable<BaseCmdResponse> setChan(CmdDeviceInfo info, SetChanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetChan.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> setChanAdv(CmdDeviceInfo info, SetChanADVRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetChanADV.class, info, request);
    }

    /**
     * Layout read with its own GetLayoutResponse.
     */
    @Override
    public Observable<GetLayoutResponse> getLayout(CmdDeviceInfo info, GetLayoutRequest request) {
        return new RxHelper<GetLayoutResponse>().call(GetLayout.class, info, request);
    }

    /**
     * Starting audio returns StartAudioResponse.
     */
    @Override
    public Observable<StartAudioResponse> startAudio(CmdDeviceInfo info, StartAudioRequest request) {
        return new RxHelper<StartAudioResponse>().call(StartAudio.class, info, request);
    }

    /**
     * Talkback start has a typed response while stopTalkBack below returns only the base response.
     */
    @Override
    public Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo info, StartTalkBackRequest request) {
        return new RxHelper<StartTalkBackResponse>().call(StartTalkBack.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo info, StopTalkBackRequest request) {
        return new RxHelper<BaseCmdResponse>().call(StopTalkBack.class, info, request);
    }

    /**
     * The caller's SendDanaDataRequest is passed on unchanged; the reply is only the base
     * response.
     */
    @Override
    public Observable<BaseCmdResponse> sendDanaData(CmdDeviceInfo info, SendDanaDataRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SendDanaData.class, info, request);
    }

    /**
     * The device sends the pictures as extend data, so the callback is registered there before
     * the command goes out.
     */
    @Override
    public Observable<BaseCmdResponse> drawPanormic(CmdDeviceInfo info, DrawPanoramicRequest request, final OnPanoramaDataCallback callback) {
        // Looked up through the SdkManager singleton on every call rather than kept in a field, so
        // the registration goes to the dispatcher that is current at call time.
        ExtendDispatcher dispatcher = SdkManager.get().cbDispatcher().extendDispatcher();
        // A new wrapper is made on each call, so the wrapper kept in panoramaCallbacks, not the
        // caller's callback, is what identifies the registration to remove later.
        OnExtendDataCallback forwarder = new OnExtendDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType msg, byte[] extend) {
                // Every extend message for the device is forwarded whatever its MsgType; no
                // filtering by type happens here.
                callback.onReceiver(devId, msg, extend);
            }
        };
        // put stores the new wrapper and returns the one from the previous drawing for this device
        // in one atomic map step. Example: a first call for device id X stores F1; a second call
        // stores F2, gets F1 back, and F1 is unregistered, so only F2's callback hears later
        // pictures.
        OnExtendDataCallback previous = panoramaCallbacks.put(info.getDevice_id(), forwarder);
        if (previous != null) {
            // Without this removal the old wrapper would stay on the dispatcher, and both the old
            // and the new caller's callbacks would receive every picture.
            dispatcher.unregister(info.getDevice_id(), previous);
        }
        // Registration happens in this method body when drawPanormic is called, not when the
        // returned Observable is subscribed to, and nothing here undoes it when the command
        // completes or fails.
        dispatcher.register(info.getDevice_id(), forwarder);
        // The pictures go to the callback, while this Observable carries only the base response of
        // the draw command.
        return new RxHelper<BaseCmdResponse>().call(DrawPanoramic.class, info, request);
    }

    @Override
    public Observable<BaseCmdResponse> closeConn(CmdDeviceInfo info) {
        // The interface method takes no request, so an empty BaseCmdRequest is built to fill
        // RxHelper's request parameter.
        return new RxHelper<BaseCmdResponse>().call(CloseConn.class, info, new BaseCmdRequest());
    }

    @Override
    public Observable<BaseCmdResponse> closeAllConn() {
        // No single device is targeted, so a freshly constructed CmdDeviceInfo with its default
        // fields is passed as the device argument.
        return new RxHelper<BaseCmdResponse>().call(CloseAllConn.class, new CmdDeviceInfo(), new BaseCmdRequest());
    }

    @Override
    public Observable<GetConnecitonInfoResponse> getConnectionInfo(CmdDeviceInfo info) {
        // Unlike the other commands, this uses the call overload that also takes a response
        // object, and a new GetConnecitonInfoResponse is created here for each call.
        return new RxHelper<GetConnecitonInfoResponse>().call(GetConnectionInfo.class, info, new BaseCmdRequest(), new GetConnecitonInfoResponse());
    }

    @Override
    public int sendMediaDataDirect(CmdDeviceInfo info, SendMediaDataRequest request) {
        // Runs on the caller's thread and returns SendMediaData's int directly, with no
        // Observable; the BaseCmdResponse passed in is not returned, so the int is the only result
        // the caller sees.
        return new SendMediaData().call(info, request, new BaseCmdResponse());
    }

    @Override
    public PresetPoint presetPoint() {
        // Always the same PresetPointImpl, so callers may keep the reference.
        return presetPoint;
    }

    /**
     * Static, so it holds no reference to this CommandImpl and cannot reach panoramaCallbacks; its
     * four methods use the same RxHelper pattern as the outer class.
     */
    private static class PresetPointImpl implements PresetPoint {
        @Override
        public Observable<GetPSPResponse> getPSP(CmdDeviceInfo info, GetPSPRequest request) {
            // Reads preset points; the reply is typed GetPSPResponse.
            return new RxHelper<GetPSPResponse>().call(GetPSP.class, info, request);
        }

        @Override
        public Observable<BaseCmdResponse> setPSP(CmdDeviceInfo info, SetPSPRequest request) {
            // Writing a preset point returns only the base response; getPSP reads the stored
            // points back.
            return new RxHelper<BaseCmdResponse>().call(SetPSP.class, info, request);
        }

        @Override
        public Observable<GetPspImageResponse> getPspImage(CmdDeviceInfo info, GetPspImageRequest request) {
            // Preset images are fetched by their own command, separate from the preset point list.
            return new RxHelper<GetPspImageResponse>().call(GetPspImage.class, info, request);
        }

        @Override
        public Observable<BaseCmdResponse> callPSP(CmdDeviceInfo info, CallPSPRequest request) {
            // Moving to a preset point returns only the base response.
            return new RxHelper<BaseCmdResponse>().call(CallPSP.class, info, request);
        }
    }
}
