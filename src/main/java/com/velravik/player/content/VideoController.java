/*
 * Drives playback sessions for live device video, device channel views, SD-card recordings, cloud
 * recordings and local files, and reports state changes through mOnMediaStateChangedListener. Live
 * and SD starts register a connection callback, mark the session in StateMonitor and attach the
 * player to the device stream through DevicePlayHelper. They then send a device command on a new
 * thread; live commands are observed on the main thread. Live-video failures tear the session down
 * only while StateMonitor still shows it watched. Outcomes are logged to DeviceLogReportCache and
 * broadcast as Intents carrying an error type and code. Stop methods undo these steps and then
 * either close the connection or send a matching stop command.
 */
package com.velravik.player.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import app.DeviceLogReportCache;

import com.velravik.libanalytics.http.enums.ActionType;
import com.velravik.libanalytics.http.enums.PeckerAction;
import com.velravik.libanalytics.http.enums.PeckerCategory;
import com.velravik.libanalytics.http.enums.PeckerType;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Extends MediaController, which supplies the state listener, the command and dispatcher accessors
 * and setupCmdDeviceInfo used throughout. Callers should pair each start with its own stop, for
 * example startSdPlayer with stopSdPlayer, since each pair uses its own StateMonitor type and
 * DevicePlayHelper category. The unchecked suppression covers the raw Subscriber instances passed
 * to the command observables.
 */
@SuppressWarnings("unchecked")
public class VideoController extends MediaController {

    /**
     * Shared log cache singleton. Start paths append timestamped text lines and marker lines such
     * as "######" to it. Failure paths also push analytics events and a report that carries the
     * path returned by getLogFilePath.
     */
    private DeviceLogReportCache deviceLogReportCache=DeviceLogReportCache.getInstance();

    /**
     * Tag placed inside the timestamped log cache lines and used with LogUtil in changeChannel.
     */
    public  static final String TAG = "SPlayer";

    /**
     * Intent extra keys used by both sendLocalBroadcast overloads; OUT_TIME is set only by the
     * four-argument overload.
     */
    public static final String ERROR_TYPE ="ErrorType";
    public static final String ERR_CODE ="ErrCode";
    public static final String OUT_TIME ="OutTime";
    /**
     * Values put under ERROR_TYPE. ZERO marks a successful live or SD start command, and ONE a
     * failed live start or live retry. TWO marks a cloud playback error, THREE a live frame
     * timeout after the retry also failed, FOUR a failed SD play command and FIVE an SD frame
     * timeout.
     */
    public static final int ERRO_TYPE_ZERO=0;
    public static final int ERRO_TYPE_ONE=1;
    public static final int ERRO_TYPE_TWO=2;
    public static final int ERRO_TYPE_THREE=3;
    public static final int ERRO_TYPE_FOUR=4;
    public static final int ERRO_TYPE_FIVE=5;


    /**
     * Caller-supplied start options. Only quality is read, and only by setupStartVideoRequest for
     * an IPC device, where it replaces the fixed 45 or 60 default.
     */
    public static class Parameter {
        int quality;

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }
    }

    /*-----------------------Player Control---------------*/
    public void startDanaIPCPlayer(
            UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player,
            final Parameter parameter) {
        // Starts live video on channel 0 of a single device. STARTING is reported first, then a
        // connection callback is registered so that any status change re-issues the start through
        // retryToPlay. If playDevice returns true, only STARTED is reported and no command is
        // sent. Otherwise STARTED is reported before startVideo is even sent, and the command's
        // result drives analytics, broadcasts and the frame-timeout retry.
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"\n");
        // Registration is keyed by device id; stopDanaPlayer and unbindRenderView unregister it,
        // so a stopped session stops reacting to connection changes.
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, final int connStatus) {
                deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer connection callback ;connStatus = "+connStatus+"\n");
                LogUtil.d("connection", "connection callback: " + devId + ";connStatus = " + connStatus);
                // The work is posted to the main looper so retryToPlay and the listener calls run
                // on the main thread, whichever thread invokes onChanged. The status value is only
                // logged: every call leads to a retry.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("connection", "connection onChanged");
                        deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo "+" 断连接要记录设备日志 deviceId:  "+device.getDeviceId()+"\n");
                        deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo "+" connection callback: devId = "+devId
                                +";connStatus = " +connStatus+"\n");
                        deviceLogReportCache.setDeviceCoverCachePut("&&&&&&"+"\n");
                        retryToPlay(uniqueId, device, player);
                    }
                });

                return -1;
            }
        });
        player.setChannels(0);
        // Marks live video on this device as watched with the value 1. The error handlers below
        // test isPlayingLiveVideo with the same arguments before tearing anything down.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(),
                1);

        // When the device has no audio track data, audio falls back to 8000, 1 and 16; every
        // playDevice call in this class uses the same defaults.
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // The boolean result decides whether a device command is needed at all. stopDanaPlayer's
        // isReplay flag mirrors this by skipping stopVideo.
        boolean isReplay = DevicePlayHelper.getInstance().playDevice(
                ContextUtil.get().getContext(),
                Category.LIVE_VIDEO,
                device.getDeviceId(),
                new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device),
                DeviceHelper.isDvrOrNvr(device),
                player);

       // When playDevice returns true, the session only reports STARTED; no analytics event,
       // broadcast or frame watchdog is set up.
       if(isReplay){
           deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo "+" isReplay "+"  "+"\n");
           mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
       }else{
           mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
           // Start time for both analytics events and for the OUT_TIME value sent on frame
           // timeout. For example, a timeout handled 9000 ms after this line broadcasts 9000.
           final long actionTime  =System.currentTimeMillis();

           // The command is subscribed on a new thread and observed on the main thread, so the
           // callbacks below can touch the listener and player directly. retryWhen hands each
           // failure to AutoRetryPlayFunc, and only a failure it passes on reaches onError.
           getCommand()
                   .startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device,parameter))
                   .subscribeOn(Schedulers.newThread())
                   .observeOn(AndroidSchedulers.mainThread())
                   .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 500, true, player))
                   .subscribe(new Subscriber() {
                       @Override
                       public void onCompleted() {
                           // Watch time is reported to the device info service only when the
                           // command stream completes, not in onNext.
                           reportVisitWatchTime(device.getDeviceId());
                       }

                       @Override
                       public void onError(final Throwable e) {
                           String filePath =null;
                           LogUtil.e("startVideo","onError !=null");
                           deviceLogReportCache.setDeviceCoverCachePut("開啟視頻命令失敗  deviceId:  "+device.getDeviceId()+"\n");
                           deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo "+" onError "+" deviceId:  "+device.getDeviceId()+"\n");
                           deviceLogReportCache.setDeviceCoverCachePut("$$$$$$"+"\n");
                           // getLogFilePath is handed null, and its return value is the path
                           // attached to the failure report below.
                           filePath=deviceLogReportCache.getLogFilePath(filePath);
                           final long endTime=System.currentTimeMillis();
                           // -10001 is kept when the error is not a BaseCmdResponse; a command
                           // error replaces it with its own code.
                           int errCode=-10001;
                           if(e instanceof BaseCmdResponse){
                               errCode= ((BaseCmdResponse) e).getCode();
                           }
                           // Result value 2 marks failure in the analytics event; the success path
                           // in onNext sends 1 with code 0.
                           deviceLogReportCache.onPushEvent(actionTime,device.getDeviceId(),device.getUserId(),endTime,PeckerType.EVENT_TYPE_EVENT,
                                   PeckerCategory.EVENT_TYPE_VIDEO, PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                   2,"startVideo",null,errCode,"开启视频命令失败",null,null,"");
                           // The broadcast code is the text "-10001" followed by errCode. A
                           // non-command error gives "-10001-10001", and a command code of 7 gives
                           // "-100017".
                           String sendEeoCode= "-10001"+errCode;
                           sendLocalBroadcast("plugin_event_play-dz01",ERRO_TYPE_ONE,sendEeoCode);
                           deviceLogReportCache.getPushUrl(actionTime,endTime,device.getDeviceId(),device.getUserId(),errCode,filePath,"失败","");
                           LogUtil.d("connection", "connection callback: "  + " ;connStatus = "+"Throwable" + e.getMessage());

                           // Teardown runs only while StateMonitor still reports this live video.
                           // A session already ended by stopDanaPlayer, which unwatches, gets no
                           // second START_FAIL and IDLE pair.
                           if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                               mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.START_FAIL);
                               mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
                               StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                               LogUtil.d("connection", "connection callback: "  + " ;connStatus = "+"startVideo erro");
                               player.stop(true);
                               DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
                           }
                       }

                       @Override
                       public void onNext(Object o) {
                           // Success path: logs, pushes a success event, broadcasts type ZERO with
                           // code "0", then arms the frame-timeout watchdog for this player.
                           deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo "+" onNext  "+"   deviceId:  "+device.getDeviceId()+"\n");
                           deviceLogReportCache.setDeviceCoverCachePut("######"+"\n");
                           LogUtil.e("startVideo","onNext !=null");
                           Log.e("dwj-open-speed", "VideoController: startDanaIPCPlayer success time = " + System.currentTimeMillis());
                           long endTime=System.currentTimeMillis();
                           deviceLogReportCache.onPushEvent(actionTime,device.getDeviceId(),device.getUserId(),endTime,PeckerType.EVENT_TYPE_EVENT,
                                   PeckerCategory.EVENT_TYPE_VIDEO, PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                   1,"startVideo",null,0,"开启视频命令成功",null,null,"");
                           String sendEeoCode= "0";
                           sendLocalBroadcast("plugin_event_play-dz01",ERRO_TYPE_ZERO,sendEeoCode);

                           // Handles a started session that then receives no frames. It closes the
                           // connection and issues startVideo again with the same Parameter,
                           // retried by AutoRetryPlayFunc with the same arguments as the first
                           // attempt.
                           player.setOnFrameTimeOutListener(new OnFrameTimeOutListener() {
                               @Override
                               public void onFrameTimeOut() {
                                   LogUtil.d("onFrameTimeOut", "onFrameTimeOut startVideo");
                                   deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo"+"開啟視頻成功但是沒有數據過來，进行重试   deviceId:  "+device.getDeviceId()+"\n");
                                   deviceLogReportCache.setDeviceCoverCachePut("******"+"\n");
                                   // flatMap builds the second startVideo only inside its mapping
                                   // function, so it is sent only after closeConn has emitted a
                                   // response.
                                   getCommand().closeConn(setupCmdDeviceInfo(device))
                                           .flatMap(new Func1<BaseCmdResponse, Observable<?>>() {
                                               @Override
                                               public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                                                   LogUtil.d("connection", "closeConn");
                                                   return  getCommand().startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device,parameter))
                                                           .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 500,true, player));
                                               }
                                           })
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new Action1<Object>() {
                                                          // Responses from the retry need no handling; the
                                                          // completion action below restarts the player's
                                                          // timeout watch.
                                                          @Override
                                                          public void call(Object o) {


                                                          }
                                                      },
                                                   new Action1<Throwable>() {
                                                       @Override
                                                       public void call(Throwable throwable) {
                                                           // Reached only when closeConn or the retried
                                                           // startVideo finally fails. The error is reported as
                                                           // code -30001 with type THREE, then the session is
                                                           // torn down under the same StateMonitor check as the
                                                           // first failure.
                                                           deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo"+"開啟視頻成功但是沒有數據過來，进行重试，重试都失败，上报超时  deviceId:  "+device.getDeviceId()+"\n");
                                                           deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo "+" onTimeout "+" Throwable "+" deviceId:  "+device.getDeviceId()+"\n");
                                                           deviceLogReportCache.setDeviceCoverCachePut("%%%%%%"+"\n");
                                                           LogUtil.e("startVideo","TimeOut !=null");
                                                           String filePath =null;
                                                           LogUtil.e("setOnFrameTimeOutListener", "setOnFrameTimeOutListener !=null");
                                                           filePath = deviceLogReportCache.getLogFilePath(filePath);
                                                           long endTime=System.currentTimeMillis();
                                                           int errCode=-30001;
                                                           deviceLogReportCache.onPushEvent(actionTime,device.getDeviceId(),device.getUserId(),endTime,PeckerType.EVENT_TYPE_EVENT,
                                                                   PeckerCategory.EVENT_TYPE_VIDEO, PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                                                   2,"startVideo",null,errCode,"开启视频命令超时的事件",null,null,"");

                                                           // The four-argument overload adds OUT_TIME as the
                                                           // milliseconds since actionTime, for example 12000
                                                           // when the retry gives up 12 seconds after the first
                                                           // start.
                                                           sendLocalBroadcast("plugin_event_play-dz01",ERRO_TYPE_THREE,"-30001",endTime-actionTime);
                                                           deviceLogReportCache.getPushUrl(actionTime,endTime,device.getDeviceId(),device.getUserId(),errCode,filePath,"超时","");

                                                           if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                                                               mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.START_FAIL);
                                                               mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
                                                               StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                                               LogUtil.d("connection", "connection callback: " + " ;connStatus = " + "startVideo erro");
                                                               player.stop(true);
                                                               DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
                                                           }
                                                       }
                                                   },
                                                   new Action0() {
                                                       @Override
                                                       public void call() {
                                                           // After a successful retry the player restarts its
                                                           // timeout watch through startOnPlayerTimeOut, not
                                                           // startOnFrameTimeOutAndTry.
                                                           LogUtil.d("connection", "startOnPlayerTimeOut");
                                                           player.startOnPlayerTimeOut();
                                                       }
                                                   });

                               }
                           });
                           // The listener is set before the watchdog is started, so the watchdog
                           // has it in place when it fires.
                           player.startOnFrameTimeOutAndTry();

                       }
                   });
       }
    }

    /**
     * 不发出开启播放命令
     */
    public void startDanaIPCPlayerNoCmd(
            UniqueId uniqueId,
            Device device,
            VelravikPlayer player) {
        // Attaches the player to live channel 0 and reports STARTING then STARTED without sending
        // a device command and without registering a connection callback, so nothing here retries
        // when the connection changes. The playDevice result is not checked.
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(),
                1);

        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        DevicePlayHelper.getInstance().playDevice(
                ContextUtil.get().getContext(),
                Category.LIVE_VIDEO,
                device.getDeviceId(),
                new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device),
                DeviceHelper.isDvrOrNvr(device),
                player);
        player.setChannels(0);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
    }

    /**
     * Re-issues a live start after a connection change. It re-watches LIVE_VIDEO and sends
     * startVideo with default quality, since no Parameter is passed. If StateMonitor still shows
     * live audio or talkback for the device, those are restarted too. Its failure path reports
     * DIS_CONNECTED rather than START_FAIL and IDLE, and broadcasts type ONE with code "1".
     */
    private void retryToPlay(UniqueId uniqueId, final
                             Device device,
                             final VelravikPlayer player) {
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        final long actionTime = System.currentTimeMillis();
        // AutoRetryPlayFunc gets 4 and 1000 here, against the 2 and 500 of the first start.
        getCommand()
               .startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 1000, true, player))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("startVideo","onError !=null");
                        String filePath =null;
                        deviceLogReportCache.setDeviceCoverCachePut("连接断开重试开启视频失败  deviceId:  "+device.getDeviceId()+"\n");
                        deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime()+" : "+TAG+" : VideoController startDanaIPCPlayer "+"  startVideo "+" "+" retryToPlay"+"  onError"+" deviceId:  "+device.getDeviceId()+"\n");
                        deviceLogReportCache.setDeviceCoverCachePut("$$$$$$"+"\n");
                        filePath = deviceLogReportCache.getLogFilePath(filePath);
                        long endTime=System.currentTimeMillis();
                        // A command error supplies its own code; any other throwable is reported
                        // by its hashCode.
                        int errCode=0;
                        if(e instanceof BaseCmdResponse){
                            errCode= ((BaseCmdResponse) e).getCode();
                        }else{
                            errCode = e.hashCode();
                        }

                        deviceLogReportCache.onPushEvent(actionTime,device.getDeviceId(),device.getUserId(),endTime,PeckerType.EVENT_TYPE_EVENT,
                                PeckerCategory.EVENT_TYPE_VIDEO, PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                2,"startVideo",null,errCode,"开启视频命令失败",null,null,"");
                        sendLocalBroadcast("plugin_event_play-dz01", ERRO_TYPE_ONE,"1");
                        deviceLogReportCache.getPushUrl(actionTime,endTime,device.getDeviceId(),device.getUserId(),errCode,filePath,"失败","");
                        if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                            // As in the first start, teardown happens only while StateMonitor
                            // still shows this live video as watched.
                            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                            player.stop(true);
                            DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each successful response restarts the player's timeout watch; no state
                        // change is reported on success.
                        player.startOnPlayerTimeOut();
                    }
                });

        // Audio restart: an IPC uses channel 1; otherwise the first channel of the UniqueId is
        // used. Any other UniqueId type leaves the request's channel unset.
        if (StateMonitor.getInstance().isPlayingLiveAudio(device.getDeviceId(), 1)) {
            StartAudioRequest audioRequest = new StartAudioRequest();
            if (DeviceHelper.isIpc(device)) {
                audioRequest.setCh_no(1);
            } else if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] chan_nos = (int[]) uniqueId.getUniqueId();
                audioRequest.setCh_no(chan_nos[0]);
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] chan_nos = (int[][]) uniqueId.getUniqueId();
                audioRequest.setCh_no(chan_nos[0][0]);
            }
            // No observeOn is applied here, so onError runs off the main thread, unlike the video
            // subscription.
            getCommand()
                    .startAudio(setupCmdDeviceInfo(device, true), audioRequest)
                    .subscribeOn(Schedulers.newThread())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 1000, true, player))
                    .subscribe(new Subscriber<StartAudioResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Audio is unwound in full on failure: the watch is removed and
                            // START_FAIL then IDLE are reported. The channel 0 audio callback is
                            // cleared with null, the audio track is stopped and all audio
                            // dispatcher entries for the device are removed.
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.START_FAIL);
                            DevicePlayHelper.getInstance().insertAudioDataCallback(Category.LIVE_VIDEO, device.getDeviceId(), 0, null);
                            AudioControlManager.get().stopAudioTrack();
                            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
                            getAudioDispatcher().unregisterAll(device.getDeviceId());
                        }

                        @Override
                        public void onNext(StartAudioResponse startAudioResponse) {
                        }
                    });
        }

        // Talkback picks its channel like audio, except that a non-IPC UniqueId with more than one
        // entry leaves the channel unset. For example {3} gives 3 and {3,4} gives none, while
        // {{3,4}} still gives 3 because it holds only one row.
        if (StateMonitor.getInstance().isPlayingLiveTalkback(device.getDeviceId(), 1)) {
            StartTalkBackRequest startTalkBackRequest = new StartTalkBackRequest();
            if (DeviceHelper.isIpc(device)) {
                startTalkBackRequest.setCh_no(1);
            } else if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] chan_nos = (int[]) uniqueId.getUniqueId();
                if (chan_nos.length == 1) {
                    startTalkBackRequest.setCh_no(chan_nos[0]);
                }
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] chan_nos = (int[][]) uniqueId.getUniqueId();
                if (chan_nos.length == 1) {
                    startTalkBackRequest.setCh_no(chan_nos[0][0]);
                }
            }
            getCommand()
                    .startTalkBack(setupCmdDeviceInfo(device, true), startTalkBackRequest)
                    .subscribeOn(Schedulers.newThread())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 1000, true, player))
                    .subscribe(new Subscriber<StartTalkBackResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A talkback failure reports STOPPED rather than START_FAIL and stops
                            // audio recording.
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                            AudioControlManager.get().stopAudioRecord();
                        }

                        @Override
                        public void onNext(StartTalkBackResponse startTalkBackResponse) {
                        }
                    });
        }
    }

    /**
     * Re-sends startVideo with default quality and the 4 and 1000 retry arguments. On final
     * failure it stops the player and reports DIS_CONNECTED, without touching StateMonitor,
     * DevicePlayHelper, audio or talkback.
     */
    private void retryToPlayNvr(UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        getCommand().
               startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 1000, true, player))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        player.stop(true);
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Starts channel video. LIVE_VIDEO is watched with the value 0, not the 1 used by the
     * single-device paths and their isPlayingLiveVideo checks. Channels are switched through
     * changeChannel, and startVideo is sent only when the channel command emits. STARTED is
     * reported when startVideo emits; errors go to DefaultSubscriber and report no state here.
     */
    public void startDanaChannelPlayer(
            final UniqueId uniqueId,
            final Device device,
            final DataType dataType,
            final VelravikPlayer player) {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 0);
        changeChannel(uniqueId, device, dataType, player, new DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                // This onNext runs on the changeChannel worker thread, because changeChannel
                // applies no observeOn. The inner subscription moves its result to the main thread
                // before STARTED is reported.
                getCommand().
                       startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, dataType))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
                            }
                        });
            }
        });
    }

    /**
     * Attaches the player and sends the matching channel command, subscribing the caller's
     * subscriber on a new thread with no observeOn. Channel data passes the int[] held by uniqueId
     * to both playDevice and setChan. For any dataType other than Channel or MultiChannel, nothing
     * is played or sent and the subscriber is never called.
     */
    public void changeChannel(final UniqueId uniqueId,
                              final Device device,
                              final DataType dataType,
                              final VelravikPlayer player,
                              final Subscriber subscriber) {
        LogUtil.d(TAG, "dataType: " + dataType);
        if (dataType == DataType.Channel) {
            AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
            DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(),
                    Category.LIVE_VIDEO,
                    device.getDeviceId(),
                    (int[]) uniqueId.getUniqueId(),
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                    audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                    DeviceHelper.isFishDevice(device),
                    DeviceHelper.isDvrOrNvr(device),
                    player);
            getCommand()
                   .setChan(setupCmdDeviceInfo(device), setupSetChanRequest(uniqueId))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(subscriber);
        } else if (dataType == DataType.MultiChannel) {
            // MultiChannel data holds an int[][]. An empty outer array throws on channels[0], and
            // the column count comes from the first row only.
            final int[][] channels = (int[][]) uniqueId.getUniqueId();
            int row = channels.length;
            int column = channels[0].length;
            // A 1 by 1 grid such as {{5}} is flattened and sent as a plain setChan. A larger grid
            // such as {{1,2},{3,4}}, with 2 rows and 2 columns, plays channel 0 and sends
            // setChanAdv with the grid.
            if (row == 1 && column == 1) {
                AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(),
                        Category.LIVE_VIDEO,
                        device.getDeviceId(),
                        ContentController.flatArray(channels, row, column),
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(device),
                        DeviceHelper.isDvrOrNvr(device),
                        player);
                getCommand().
                       setChan(setupCmdDeviceInfo(device), setupSetChanRequest(new UniqueId.ChannelNumber(ContentController.flatArray(channels, row, column))))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(subscriber);
            } else {
                AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(),
                        Category.LIVE_VIDEO,
                        device.getDeviceId(),
                        new int[]{0},
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(device),
                        DeviceHelper.isDvrOrNvr(device),
                        player);

                getCommand().
                       setChanAdv(setupCmdDeviceInfo(device), setupSetChanADVRequest(uniqueId))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(subscriber);
            }
        }
    }

    /**
     * Plays a cloud recording through the given CloudRecordPlayback, passing the storage type,
     * play info and raw video and audio receivers. uniqueId must hold a String, because it is cast
     * and used as the CLOUD_RECORD key. STARTING and STARTED are not reported here.
     */
    public void startCloudPlayer(Device device, VelravikPlayer player, final UniqueId uniqueId,
                                 CloudRecordPlayback cloudPlayback,
                                 CloudRecordStorageType cloudRecordStorageType,
                                 CloudRecordPlayInfo cloudRecordPlayInfo,
                                 CloudRecordPlayback.RawLiveVideoReceiver rawLiveVideoReceiver,
                                 CloudRecordPlayback.LiveAudioReceiver liveAudioReceiver) {
        StateMonitor.getInstance().watch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
        cloudPlayback
                .playVideoRawByCloudRecordPlayInfo(
                        cloudRecordStorageType,
                        cloudRecordPlayInfo,
                        rawLiveVideoReceiver,
                        liveAudioReceiver, new OnCloudRecordPlaybackStateListener() {
                            // End of playback releases the watch and reports END.
                            @Override
                            public void onPlaybackEnd() {
                                Log.e("zzq-cloud", "startCloudPlayer onPlaybackEnd");
                                StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
                                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.END);
                            }

                            @Override
                            public void onPlaybackError() {
                                // On error the watch is released, OTHER_ERROR is reported and code
                                // "-40000" is broadcast with type TWO on the cloud action.
                                StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
                                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
                                String sendEeoCode= "-40000";
                                sendLocalBroadcast("plugin_event_cloud_play-dz01",ERRO_TYPE_TWO,sendEeoCode);
                            }
                        });
    }

    /**
     * Plays an SD-card recording from info's channel and start time. playRecord's result is not
     * observed on the main thread, so its callbacks run on a worker thread. The frame watchdog
     * only broadcasts; it neither retries nor stops.
     */
    public void startSdPlayer(
            UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player,
            final SdRecord info) {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        // Any status change is treated as a disconnect. On the main thread the handler reports
        // DIS_CONNECTED, stops the player and the SD stream, unwatches, unregisters itself and
        // records the disconnect time before stopping SdRepairHelper for this channel.
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, int connStatus) {
                LogUtil.d("connection", "startSdPlayer connection callback: " + ";connStatus = " + connStatus);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                        player.stop(true);
                        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.SD_RECORD, (String) uniqueId.getUniqueId(), 1);
                        getConnectionDispatcher().unregister(device.getDeviceId());
                        SdRepairHelper.getInstance().setSdCardDisConnectPlayingTime(System.currentTimeMillis());
                        SdRepairHelper.getInstance().stop(device.getDeviceId(), info.getChannelNum());
                    }
                });
                return -1;
            }
        });

        // uniqueId must hold a String; it is the SD_RECORD key that stopSdPlayer and the
        // disconnect handler also unwatch.
        StateMonitor.getInstance().watch(
                StateMonitor.Type.SD_RECORD,
                (String) uniqueId.getUniqueId(),
                1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // The record's channel number is the single channel attached, unlike the fixed channel 0
        // of live video.
        DevicePlayHelper.getInstance().playDevice(
                ContextUtil.get().getContext(),
                Category.SDCARD_VIDEO,
                device.getDeviceId(),
                new int[]{info.getChannelNum()},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device),
                DeviceHelper.isDvrOrNvr(device),
                player);

        getCommand()
               .playRecord(setupCmdDeviceInfo(device), setupPlayRecordRequest(info))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        // SdRepairHelper starts only after the device accepts playRecord, with the
                        // record's channel and start time; STARTED follows.
                        SdRepairHelper.getInstance().start(device.getDeviceId(), info.getChannelNum(),
                                info.getStartTime(), 0, setupCmdDeviceInfo(device));
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
                        String errCode = "0";
                        int errType =ERRO_TYPE_ZERO;
                        sendLocalBroadcast("plugin_event_sd_play-dz01", errType,errCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only broadcasts type FOUR with code "-40004"; no state change or
                        // teardown happens here.
                        String errCode = "-40004";
                        int errType =ERRO_TYPE_FOUR;
                        sendLocalBroadcast("plugin_event_sd_play-dz01", errType,errCode);
                    }
                });
        if (player != null) {
            player.setOnFrameTimeOutListener(new OnFrameTimeOutListener() {
                @Override
                public void onFrameTimeOut() {
                    // An SD frame timeout broadcasts type FIVE with code "-40005".
                    String errCode = "-40005";
                    int errType =ERRO_TYPE_FIVE;
                    sendLocalBroadcast("plugin_event_sd_play-dz01", errType,errCode);
                }
            });
            player.startOnFrameTimeOutAndTry();
        }
    }

    /**
     * Plays a local file with Android MediaPlayer. setMediaPlayerDataSource reports STARTING, the
     * listeners are installed, then preparation runs asynchronously. onPrepared starts playback
     * and reports STARTED, and the first rendered frame reports RUNNING. The listeners are set
     * before prepareAsync so that none of its callbacks arrive unhandled.
     */
    public void startMediaPlayer(final UniqueId uniqueId, final LocalRecord localRecord, final MediaPlayer mediaPlayer) throws IOException {
        setMediaPlayerDataSource(uniqueId, localRecord, mediaPlayer);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // MEDIA_ERROR_TIMED_OUT is reported as TIME_OUT.
                if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.TIME_OUT);
                } else {
                    mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and END is not reported after an error.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.END);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The first rendered frame moves the state from STARTED to RUNNING.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                    return true;
                } else {
                    // Other info codes return false and stay unhandled.
                    return false;
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * STARTING is reported before the source is set. A null Uri selects the file-path overload;
     * otherwise the record's own Context resolves the Uri. An IOException from setDataSource
     * propagates to the caller, which in startMediaPlayer happens before any listener is
     * installed.
     */
    public void setMediaPlayerDataSource(UniqueId uniqueId, LocalRecord localRecord, MediaPlayer mediaPlayer) throws IOException {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        if (localRecord.getUri() == null) {
            mediaPlayer.setDataSource(localRecord.getFilePath());
        } else {
            mediaPlayer.setDataSource(localRecord.getContext(), localRecord.getUri());
        }
    }

    /**
     * PAUSE is reported right after the call, without waiting for confirmation from the player.
     */
    public void pauseDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        player.pause();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    public void pauseMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mediaPlayer.pause();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    /**
     * RUNNING is reported immediately after resume, the same state the first rendered frame
     * reports for MediaPlayer.
     */
    public void resumeDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        player.resume();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
    }

    /**
     * MediaPlayer.start also resumes a paused player, so it serves as the resume call here.
     */
    public void resumeMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
    }


    /**
     * Seeks to ms milliseconds; no state change is reported.
     */
    public void mediaPlayerSeekTo(UniqueId uniqueId, int ms, MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(ms);
    }

    /**
     * Duration and position are returned in milliseconds, as MediaPlayer gives them.
     */
    public int mediaPlayerGetDuration(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        return mediaPlayer.getDuration();
    }

    public int mediaPlayerGetCurrentPosition(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Ends a live session; a null device returns before anything happens. The stream is detached,
     * the player stopped and the watch removed. Then STOPPING, STOPPED and IDLE are reported in
     * order, and the connection callback is unregistered so retryToPlay no longer fires.
     */
    public void stopDanaPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, boolean releaseConn, boolean isReplay) {
        LogUtil.d("Texture", "splayer : stopDanaPlayer : time = " + System.currentTimeMillis());
        if (device == null) {
            return;
        }
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId());
        player.stop(true);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        getConnectionDispatcher().unregister(device.getDeviceId());
        // Either the whole connection is closed, or, unless isReplay is true, a stopVideo command
        // is sent; results of both are ignored. With releaseConn false and isReplay true, nothing
        // is sent to the device.
        if (releaseConn) {
            getCommand().
                   closeConn(setupCmdDeviceInfo(device))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
        } else {
            if (!isReplay) {
                getCommand()
                       .stopVideo(setupCmdDeviceInfo(device), setupStopVideoRequest(device))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object baseCmdResponse) {
                            }
                        });
            }
        }
    }

    /**
     * Stops this player and detaches it from the live stream, reporting STOPPING and IDLE, and
     * unregisters the connection callback. Unlike stopDanaPlayer it passes the player to
     * stopPlayDevice, leaves the StateMonitor watch in place and sends no device command.
     */
    public void unbindRenderView(UniqueId uniqueId, Device device, VelravikPlayer player) {
        player.stop(true);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
        getConnectionDispatcher().unregister(device.getDeviceId());
    }

    /**
     * Mirrors startSdPlayer in reverse. drawBlack is passed to player.stop, then STOPPING, STOPPED
     * and IDLE are reported. The SD stream, watch, connection callback and SdRepairHelper for
     * info's channel are released. Finally either the connection is closed or stopPlayRecord is
     * sent for the same channel.
     */
    public void stopSdPlayer(UniqueId uniqueId, SdRecord info, Device device, VelravikPlayer player, boolean releaseConn, boolean drawBlack) {
        player.stop(true, drawBlack);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
        StateMonitor.getInstance().unwatch(StateMonitor.Type.SD_RECORD, (String) uniqueId.getUniqueId(), 1);
        getConnectionDispatcher().unregister(device.getDeviceId());
        SdRepairHelper.getInstance().stop(device.getDeviceId(), info.getChannelNum());

        if (releaseConn) {
            getCommand().
                   closeConn(setupCmdDeviceInfo(device))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
        } else {
            getCommand().
                   stopPlayRecord(setupCmdDeviceInfo(device), setupStopPlayRecordRequest(uniqueId, info))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
        }
    }

    /**
     * A null device returns early. Only the player and the CLOUD_RECORD watch are ended: STOPPING
     * is not reported, and the CloudRecordPlayback is not touched here.
     */
    public void stopCloudPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, boolean needDrawBlack) {
        if (device == null) {
            return;
        }
        player.stop(true, needDrawBlack);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * STOPPED is reported between stop and release, and IDLE after release. A released MediaPlayer
     * cannot be reused, so a new instance is needed to play again.
     */
    public void stopMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mediaPlayer.stop();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mediaPlayer.release();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Reports STARTED and IDLE around the screenshot, each only when a listener is set. This
     * method tolerates a null listener, unlike the others. The content string and both flags go
     * straight to screenShot.
     */
    public void capture(UniqueId uniqueId, final boolean isSave, final boolean needSdNotify, final String content, VelravikPlayer player) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, MediaState.STARTED);
        }
        //Add a dot
        LogUtil.s("Often watch position", "Click the screenshot");
        player.screenShot(content, isSave, needSdNotify);
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * Recording is keyed by the player's device id and uses the current value from
     * SpeedCloudCache. STARTING and STARTED bracket the call without waiting for a result.
     */
    public void startRecord(UniqueId uniqueId, String path, VelravikPlayer player) {
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STARTING);
        DevicePlayHelper.getInstance().startRecord(
                player.getDeviceId(),
                path,
                SpeedCloudCache.getInstance().getSpeedValue());
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STARTED);
    }

    /**
     * Reports STOPPING, STOPPED and IDLE around the stop, keyed like startRecord by the player's
     * device id.
     */
    public void stopRecord(UniqueId uniqueId, VelravikPlayer player) {
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STOPPING);
        DevicePlayHelper.getInstance().stopRecord(player.getDeviceId());
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Takes the bitmap straight from the player; no state is reported.
     */
    public Bitmap getScreenShotBitmap(VelravikPlayer player) {
        return player.getScreenShotBitmap();
    }


    /*-----------------------  build startVideoRequest----------------------*/

    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType) {
        // Passes no Parameter, so an IPC gets the fixed 45 or 60 quality.
        return setupStartVideoRequest(device, dataType, null);

    }

    /**
     * An IPC uses channel 1 and either the Parameter's quality or a fixed 45 for isEapilDevice and
     * 60 otherwise; it never reads the stored preference. Other devices with Channel or
     * MultiChannel data read VIDEO_CONFIG keyed by the SHA-256 of the device id, default 25, and
     * set no channel. Anything else reads the same key with default 45 or 60 and uses channel 1.
     * For example, a non-IPC, non-Eapil device on DataType.Device with nothing stored gets quality
     * 60.
     */
    @NonNull
    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType,Parameter parameter) {
        StartVideoRequest request = new StartVideoRequest();
        if (device.getDeviceType() == DeviceType.IPC) {
            request.setCh_no(1);
            if(parameter==null){
                if (DeviceHelper.isEapilDevice(device)) {
                    request.setVideo_quality(45);
                } else {
                    request.setVideo_quality(60);
                }
            }else {
                 request.setVideo_quality(parameter.getQuality());
            }
        } else if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
            request.setVideo_quality(ContextUtil.get().getContext().
                    getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).
                    getInt(SHA256Util.getSHA256(device.getDeviceId()), 25));
        } else {
            if (DeviceHelper.isEapilDevice(device)) {
                request.setVideo_quality(ContextUtil.get().getContext().
                        getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).
                        getInt(SHA256Util.getSHA256(device.getDeviceId()), 45));
            } else {
                request.setVideo_quality(ContextUtil.get().getContext().
                        getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).
                        getInt(SHA256Util.getSHA256(device.getDeviceId()), 60));
            }
            request.setCh_no(1);
        }
        // Every request is tagged with the Android phone client type and vstrm 0.
        request.setClient_type(ClientType.PHONE_ANDROID);
        request.setVstrm(0);
        return request;
    }

    /**
     * Only an IPC gets channel 1; other devices get a request with no channel set.
     */
    @NonNull
    private StopVideoRequest setupStopVideoRequest(Device device) {
        StopVideoRequest request = new StopVideoRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        }
        return request;
    }

    /**
     * Playback begins at the record's start time on its channel, the same pair SdRepairHelper is
     * started with.
     */
    private PlayRecordRequest setupPlayRecordRequest(SdRecord info) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(info.getChannelNum());
        request.setTime_stamp(info.getStartTime());
        return request;
    }

    /**
     * Only the record's channel is set.
     */
    private StopPlayRecordRequest setupStopPlayRecordRequest(UniqueId sdId, SdRecord sd) {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(sd.getChannelNum());
        return request;
    }

    /**
     * uniqueId must be a ChannelNumber or the cast throws. The request uses channel 0 and lists
     * all the channels with their count; for example {2,5} gives count 2.
     */
    private SetChanRequest setupSetChanRequest(UniqueId uniqueId) {
        UniqueId.ChannelNumber channelNumber = (UniqueId.ChannelNumber) uniqueId;
        SetChanRequest request = new SetChanRequest();
        request.setCh_no(0);
        request.setChans((int[]) channelNumber.getUniqueId());
        request.setChans_count(((int[]) channelNumber.getUniqueId()).length);
        return request;
    }

    /**
     * For example {{1,2,3},{4,5,6}} gives matrix_x 2, matrix_y 3 and chans_count 6, with the
     * flattened channels. The column count comes from the first row only.
     */
    private SetChanADVRequest setupSetChanADVRequest(UniqueId uniqueId) {
        final int[][] chann = (int[][]) uniqueId.getUniqueId();
        SetChanADVRequest request = new SetChanADVRequest();
        int row = chann.length;
        int column = chann[0].length;
        request.setMatrix_x(row);
        request.setMatrix_y(column);
        request.setChans_count(row * column);
        request.setCh_no(0);
        request.setChans(ContentController.flatArray(chann, row, column));
        return request;
    }
    /**
     * Sends the watch record with the first argument 1 and the current time; both the result and
     * any error are discarded.
     */
    private void reportVisitWatchTime(String deviceId) {
        Velravik.get().getDeviceInfoService().reportDeviceWatchInfo(1,deviceId,System.currentTimeMillis()).subscribe(new Action1<ReportDeviceWatchInfoResult>() {
            @Override
            public void call(ReportDeviceWatchInfoResult reportDeviceWatchInfoResult) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Sent with Context.sendBroadcast on the SDK builder's Context, so any receiver registered for
     * the action gets it. The code goes as text under ERR_CODE and the type as an int under
     * ERROR_TYPE.
     */
    private void sendLocalBroadcast(String action, int erroType,String erroCode){
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE,erroCode);
        intent.putExtra(ERROR_TYPE,erroType);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);

    }

    /**
     * Same as the three-argument overload plus OUT_TIME as a boxed Long; its only caller passes
     * the milliseconds elapsed since the start.
     */
    private void sendLocalBroadcast(String action, int erroType,String erroCode,Long outTime){
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE,erroCode);
        intent.putExtra(OUT_TIME,outTime);
        intent.putExtra(ERROR_TYPE,erroType);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }
}
