/*
 * Drives an SPlayer video view for one camera, a four-window grid, an NVR or DVR, or a cloud,
 * SD-card or local recording. It chooses a device list by data type, builds the UniqueId that each
 * player command targets, and forwards start, stop, audio, talk, record, capture and seek calls to
 * the player. Most commands first run prepareData, which re-resolves the current Device and its
 * VideoDevice state holder from the player's selected window. The player reports back through the
 * listeners registered in setListener. Those callbacks store each new media state on the current
 * VideoDevice, where the click toggles read it, and pass it on to onMediaStateListener.
 */
package com.zendanor.video.device.model.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;

import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.zendanor.video.device.bean.VideoDevice;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.listener.OnWatcherCountListener;
import com.zendanor.video.device.model.ControlManager;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;
import com.fenvaren.ddp.AudioRouteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the player's media-state, click and connect callbacks itself, so one instance both
 * sends commands to sPlayer and receives their results. The uniqueId field is the handle for every
 * stream command. It is replaced by prepare, setChannel, changeChannel, selectSubScreen,
 * updateData and onDoubleClick, so whichever of these ran last decides which stream a later stop,
 * capture or seek targets.
 */
public class VideoControlManager extends ControlManager implements OnMediaStateChangedListener, OnSingleClickListener, OnDoubleClickListener, OnConnectListener {

    /**
     * Set once a base-info query reports a high enough API version. After that,
     * startMonitorWatcher goes straight to polling without asking again, for any device this
     * instance monitors.
     */
    private boolean isSupportWatcherCount;

    /**
     * Path passed to the most recent capture(path, ...) call, kept so onCaptureStateChanged can
     * report where the image was written. It is stored even when that capture is skipped.
     */
    private String capturePath;

    /**
     * Target file of the current or last recording, set in startRecord. It is read to derive the
     * thumbnail path and to scan the finished file into the media store.
     */
    private String recordFilePath;
    /**
     * Prefix of the shared-preference keys that store which device fills each extra window of the
     * four-screen grid. The full key is the prefix, an underscore, the slot number 1 to 4, then
     * the user id; for example, slot 2 for user id u1 reads "Four_video_device_id_2u1".
     */
    public static final  String FOUR_VIDEO_DEVICE_ID="Four_video_device_id";
    /**
     * Chooses the device list by data type. GARAGE, DOORBELL and IPC_HUB lists are played as
     * ONLINE_IPC, while the VideoPlayerModel still receives the original type. ONLINE_IPC merges
     * the IPC and DV product lists, each run through filterDevice; the IPC_HUB list is taken by
     * device type and is not filtered. Any other type, ONLINE_NVR included, starts from the
     * filtered IPC list and keeps its own type.
     */
    public VideoControlManager(VideoDataType type, SPlayer sPlayer, boolean isCardPlayer) {
        this.sPlayer = sPlayer;
        this.isCardPlayer = isCardPlayer;
        List<Device> devices;
        switch (type) {
            case ONLINE_IPC:

                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC,false));
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DV,false)));
                videoDataType = VideoDataType.ONLINE_IPC;

                break;
            case GARAGE:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR,false));
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case DOORBELL:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL,false));
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case IPC_HUB:
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB,false,true);
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            default:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC,false));
                videoDataType = type;
                break;
        }
        // The model is replaced, so any earlier devices are dropped. With a null or empty list the
        // model stays empty and the player source is left as it was.
        videoPlayModel = new VideoPlayerModel(type);
        if (devices != null && devices.size() > 0) {
            // The list is sorted first, and then setPlayDeviceToUp moves the playing device and
            // the saved four-screen picks to the front. The sort order therefore only decides the
            // position of the remaining devices.
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            devices=setPlayDeviceToUp(devices);
            videoPlayModel.setDevices(devices);
            // For NVR the player source is not set here; prepare later supplies a ChannelDevice or
            // MultiChannelDevice, and screen 0 is selected.
            if (videoDataType == VideoDataType.ONLINE_NVR) {
                videoPlayModel.setCurSelectScreen(0);
            } else {
                // Other types hand the whole list to the player and adopt whatever window the
                // player reports as selected.
                sPlayer.setSource(devices);
                videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
            }
        }
        setListener();
        // The audio route manager is registered and released around audio and local-record
        // playback, so it has to exist before any of those calls.
        mAudioRouteManager=new AudioRouteManager(VelravikApplication.get());
    }

    public static final String PLACEHOLDER_DEVICE_ALIAS = "这是虚构的device";

    public static final String PLACEHOLDER_DEVICE_ID_PREFIX = "4444-";
    /**
     * Reorders the list in place and returns that same list. The device whose id equals the
     * application's current device id goes first, followed by the devices saved for slots 1 to 4
     * in slot order; empty slots are skipped so the picks stay together. For example, [A, B, C, D]
     * with current C, slot 1 = A and slot 2 = D becomes [C, A, D, B].
     */
    public List<Device> setPlayDeviceToUp(List<Device> devices) {
        Device PlayDevice = null;
        Device FourPlayDeviceOne = null;
        Device FourPlayDeviceTwo = null;
        Device FourPlayDeviceThree = null;
        Device FourPlayDeviceFour = null;
        int num = 0;
        // If several devices carry the current id, the last one found becomes PlayDevice.
        for (Device dev : devices) {
            LogUtil.e("kvr","setPlayDeviceToUp.devices.getDeviceId: "+dev.getDeviceId());
            LogUtil.e("kvr","setPlayDeviceToUp.VelravikApplication.get().getDeviceId(): "+ VelravikApplication.get().getDeviceId_2());
            if(dev.getDeviceId().equals(VelravikApplication.get().getDeviceId_2())){
                PlayDevice = dev;
                continue;
            }
        }
        // Every device is checked against each slot's saved id. A device equal to the current one
        // is never taken for a slot. If one device is saved in two slots, it is assigned to both
        // and ends up at the later slot's position.
        for (Device dev : devices) {
            if (GlobalPrefs.getPreferences(VelravikApplication.mContext).getString(FOUR_VIDEO_DEVICE_ID+"_1"+VelravikApplication.get().getUserId_2(),"")
                    .equals(dev.getDeviceId())&&(PlayDevice==null||!dev.getDeviceId().equals(PlayDevice.getDeviceId()))) {
                FourPlayDeviceOne = dev;
            }
            if (GlobalPrefs.getPreferences(VelravikApplication.mContext).getString(FOUR_VIDEO_DEVICE_ID+"_2"+VelravikApplication.get().getUserId_2(),"")
                    .equals(dev.getDeviceId())&&(PlayDevice==null||!dev.getDeviceId().equals(PlayDevice.getDeviceId()))) {
                FourPlayDeviceTwo = dev;
            }
            if (GlobalPrefs.getPreferences(VelravikApplication.mContext).getString(FOUR_VIDEO_DEVICE_ID+"_3"+VelravikApplication.get().getUserId_2(),"")
                    .equals(dev.getDeviceId())&&(PlayDevice==null||!dev.getDeviceId().equals(PlayDevice.getDeviceId()))) {
                FourPlayDeviceThree = dev;
            }
            if (GlobalPrefs.getPreferences(VelravikApplication.mContext).getString(FOUR_VIDEO_DEVICE_ID+"_4"+VelravikApplication.get().getUserId_2(),"")
                    .equals(dev.getDeviceId())&&(PlayDevice==null||!dev.getDeviceId().equals(PlayDevice.getDeviceId()))) {
                FourPlayDeviceFour = dev;
            }
        }
       // Each remove followed by add(num, ...) moves a device without duplicating it. num grows
       // only for picks that were found, so the next pick lands directly after the ones already
       // placed.
       if(PlayDevice!=null ){
           LogUtil.e("kvr","当前设备  "+PlayDevice.getDeviceId());
           devices.remove(PlayDevice);
           devices.add(num,PlayDevice);
           num++;
       }
       if(FourPlayDeviceOne!=null ){
           LogUtil.e("kvr","第二屏  "+FourPlayDeviceOne.getDeviceId());
           devices.remove(FourPlayDeviceOne);
           devices.add(num,FourPlayDeviceOne);
           num++;
       }
        if(FourPlayDeviceTwo!=null ){
            LogUtil.e("kvr","第三屏  "+FourPlayDeviceTwo.getDeviceId());
            devices.remove(FourPlayDeviceTwo);
            devices.add(num,FourPlayDeviceTwo);
            num++;
        }
        if(FourPlayDeviceThree!=null ){
            LogUtil.e("kvr","第四屏  "+FourPlayDeviceThree.getDeviceId());
            devices.remove(FourPlayDeviceThree);
            devices.add(num,FourPlayDeviceThree);
            num++;
        }
        if(FourPlayDeviceFour!=null ){
            LogUtil.e("kvr","第四屏  "+FourPlayDeviceFour.getDeviceId());
            devices.remove(FourPlayDeviceFour);
            devices.add(num,FourPlayDeviceFour);
            num++;
        }

        return devices;
    }

    /**
     * All four player callbacks point at this instance. Without them, state changes never reach
     * currentVideoDevice and the click toggles would read stale states.
     */
    public void setListener() {
        sPlayer.setOnMediaStateChangedListener(this);
        sPlayer.setOnSingleClickListener(this);
        sPlayer.setOnDoubleClickListener(this);
        sPlayer.setOnConnectListener(this);
    }



    /**
     * Does nothing when no stream was ever prepared. Suspended devices, as judged by
     * DeviceFeatureHelper.isSuspend, get audio and talk stops with true as ignoreCmd and
     * stopVideo(true), which closes the connection; their recording is not stopped here. Other
     * devices get forced audio and talk stops, an end to recording, and a video stop that keeps
     * the connection.
     */
    @Override
    public void release() {
        if (uniqueId != null) {
            if (DeviceFeatureHelper.isSuspend(device)) {
                stopAudio(true);
                stopTalk(true);
                stopVideo(true);
            } else {
                stopAudioForce(true);
                stopTalkForce(true);
                stopRecord();
                stopVideo();
            }
        }

    }



    /**
     * After the base class release, this stops audio, talk and recording. It then calls
     * stopVideo(closeConn, true), the variant that also cancels pending thumbnail captures and
     * passes needDrawBlack to the player.
     */
    @Override
    public void release(boolean closeConn) {
        super.release(closeConn);
        if (uniqueId != null) {
            stopAudio();
            stopTalk();
            stopRecord();
            stopVideo(closeConn,true);
        }
    }

    /**
     * Re-resolves device and currentVideoDevice before a command and returns whether both are set.
     * For ONLINE_IPC the Device comes from the player's selected window and its VideoDevice from
     * the model's id map; when the selected index is out of range, the values from the previous
     * call are kept. For other types a blank Device is created if none exists, and the first model
     * device is used. With an empty model nothing changes, so the result reflects earlier state.
     */
    private boolean prepareData() {
        LinkedList<VideoDevice> devices = videoPlayModel.getDevices();
        if (devices != null && devices.size() > 0) {
            switch (videoDataType) {
                case ONLINE_IPC:
                    LogUtil.e("kvr", "prepareData   ONLINE_IPC   sPlayer.getCurrentSelectedIndex()" + sPlayer.getCurrentSelectedIndex()+"devices.size() : "+devices.size());
                    if (sPlayer.getCurrentSelectedIndex() < devices.size()) {
                        int currentSelectedIndex = sPlayer.getCurrentSelectedIndex();
                        LogUtil.e("kvr", "prepareData   ONLINE_IPC  currentSelectedIndex" + currentSelectedIndex);
                        // The cast expects the player source for this type to be a list of Device,
                        // as the constructor and updateSource set it.
                        device = (Device) sPlayer.get(currentSelectedIndex);
                        LogUtil.e("kvr", "prepareData   ONLINE_IPC  device.getDeviceId()" + device.getDeviceId());
                        // The lookup gives null when the selected device is not in the model.
                        // prepareData then returns false, and the calling command does nothing.
                        setCurrentVideoDevice(videoPlayModel.getDeviceMap().get(device.getDeviceId()));
                        LogUtil.e("kvr", "prepareData   ONLINE_IPC  currentVideoDevice!=NULL"+(currentVideoDevice!=null));
                    }
                    break;
                default:
                    if (device == null) {
                        device = new Device();
                    }
                    setCurrentVideoDevice(devices.get(0));
                    break;
            }
        }
        return currentVideoDevice != null && device != null;
    }

    /**
     * Builds uniqueId and, for the non-live types, the player source from data set earlier by
     * setId, setMultiChanDevice, setCloudRecordData, setSDRecordData or setLocalRecordData.
     * Nothing happens when prepareData fails. Card play is switched on for every type except
     * RECORD.
     */
    @Override
    public void prepare() {
        if (prepareData()) {
            if (videoDataType != VideoDataType.RECORD) {
                sPlayer.setCardPlay(true);
            }
            switch (videoDataType) {
                case ONLINE_IPC:
                case GARAGE:
                case DOORBELL:
                    sPlayer.setCardPlay(true);
                    // Live cameras are addressed by the id from setId. The early return for a
                    // device that is not ONLINE still leaves uniqueId set, so stop commands can
                    // target it.
                    uniqueId = new UniqueId.DeviceId(id);
                    if (currentVideoDevice.getOnlineType() != OnlineType.ONLINE)
                        return;
                    break;
                case ONLINE_NVR:
                    // Split recorders play a channel matrix. Other recorder types play the channel
                    // array, which setId fills with 1 to 4.
                    DeviceType deviceType = device.getDeviceType();
                    switch (deviceType) {
                        case DVR_SPLIT:
                        case NVR_SPLIT:
                            uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                            sPlayer.setSource(multiChannelDevice);
                            break;
                        default:
                            uniqueId = new UniqueId.ChannelNumber(channels);
                            sPlayer.setSource(channelDevice);
                    }
                    break;
                case CLOUD:
                case CLOUD_SINGLE:
                    // Cloud playback uses the first play-info id chosen in setCloudRecordData and
                    // tells the player to use file storage.
                    uniqueId = new UniqueId.CloudId(cloud_id);
                    sPlayer.setSource(cloudRecordDevice);
                    sPlayer.setCloudRecordStorageType(CloudRecordStorageType.FILE_STORAGE);
                    break;
                case DISK:
                    uniqueId = new UniqueId.SdId(sd_id);
                    sPlayer.setSource(sdRecordDevice);
                    break;
                case RECORD:
                    uniqueId = new UniqueId.LocalRecordId(local_id);
                    sPlayer.setSource(localRecord);
                    break;
            }
        }
    }

    /**
     * After the base class call, starts playback for the resolved stream and then passes uniqueId
     * to initSelectIndex. RECORD sets up audio routing before starting. ONLINE_NVR starts only
     * when the device is ONLINE.
     */
    @Override
    public void startVideo(boolean visible) {
        super.startVideo(visible);
        LogUtil.e("KVR","prepareData() : "+prepareData());
        if (prepareData()) {
            switch (videoDataType) {
                case RECORD:
                    mAudioRouteManager.changeFollowPriority();
                    mAudioRouteManager.registerHeadsetBroadcastReceiver();
                    sPlayer.startVideo(uniqueId, visible);
                    break;
                case ONLINE_NVR:
                    if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
                        sPlayer.startVideo(uniqueId, visible);
                        // This local variable shadows the uniqueId field. cacheIfChannels gets a
                        // freshly built channel id, while the field used by initSelectIndex below
                        // stays unchanged.
                        UniqueId uniqueId;
                        DeviceType deviceType = device.getDeviceType();
                        switch (deviceType) {
                            case DVR_SPLIT:
                            case NVR_SPLIT:
                                uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                                break;
                            default:
                                uniqueId = new UniqueId.ChannelNumber(channels);
                        }
                        sPlayer.cacheIfChannels(uniqueId);
                    }
                    break;
                default:
                    // The state is read for the device's current channel. Any state other than
                    // STOPPING, STOPPED, IDLE, TIME_OUT or START_FAIL counts as active, so a
                    // second call during STARTING or RUNNING does not restart the stream.
                    MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                    // already playing this device: nothing to start
                    if (id.equals(currentVideoDevice.getDevice_id()) && videoState != MediaState.STOPPING && videoState != MediaState.STOPPED && videoState != MediaState.IDLE && videoState != MediaState.TIME_OUT && videoState != MediaState.START_FAIL) {
                        break;
                    }
                    sPlayer.startVideo(uniqueId, visible);
                    break;
            }
            sPlayer.initSelectIndex(uniqueId);
        }
    }



    /**
     * Starts playback with the video visible.
     */
    @Override
    public void startVideo() {
        startVideo(true);
    }

    /**
     * Toggles listening based on the stored audio state. Disconnected, error, failed-start,
     * stopped or idle states start audio; running, started or a failed stop stop it; any other
     * state, such as STARTING, is ignored. Unlike clickTalk, this does not call prepareData, so
     * currentVideoDevice must already be set.
     */
    @Override
    public void clickAudio() {
        switch (currentVideoDevice.getAudioState(currentVideoDevice.getChan_num())) {
            case AUDIO_DIS_CONNECTED:
            case OTHER_ERROR:
            case START_FAIL:
            case STOPPED:
            case IDLE:
                startAudio();
                break;
            case RUNNING:
            case STARTED:
            case STOP_FAIL:
                stopAudio();
                break;
        }
    }

    /**
     * Toggles two-way talk the same way, except that STARTING counts as active and stops talk, and
     * TALK_DIS_CONNECTED or TALK_ALREADY start it again. A toast is shown on each start request,
     * before the result is known.
     */
    @Override
    public void clickTalk() {
        LogUtil.s("clickTalk", "isTalking   clickTalk");
        if(prepareData()){
            switch (currentVideoDevice.getTalkState(currentVideoDevice.getChan_num())) {
                case START_FAIL:
                case STOPPED:
                case IDLE:

                case TALK_DIS_CONNECTED :
                case TALK_ALREADY:
                    LogUtil.s("clickTalk", "isTalking   clickTalk IDLE");
                    startTalk();
                    ToastUtil.showToast(VelravikApplication.mContext, com.garviza.video.plugin.R.string.talk_tip);
                    break;
                case RUNNING:
                case STARTED:
                case STOP_FAIL:
                case STARTING:
                    LogUtil.s("clickTalk", "isTalking   clickTalk STOP_FAIL");
                    stopTalk();
                    break;
            }
        }

    }

    /**
     * Sends the talk request for the current stream; nothing is sent when prepareData fails.
     */
    @Override
    public void startTalk() {
        if (prepareData()) {
            sPlayer.talk(uniqueId);
        }
    }

    /**
     * Passes false for both trailing flags of the player's stopTalk.
     */
    @Override
    public void stopTalk() {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, false, false);
        }
    }

    /**
     * Passes the given ignoreCmd and true as the last argument; release uses this with true for
     * suspended devices.
     */
    public void stopTalk(boolean ignoreCmd) {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, ignoreCmd, true);
        }
    }

    /**
     * Passes false as the second argument and the given flag as the third; release uses this with
     * true for devices that are not suspended.
     */
    public void stopTalkForce(boolean force) {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, false, force);
        }
    }



    /**
     * Non-null only while a recording started by clickRecord is in progress. onVideoStateChanged
     * checks it to end that recording when video leaves RUNNING, and the stop paths clear it.
     */
    String clickRecordState=null;
    /**
     * The timer is started before the state check, so it also starts when the record state is
     * neither stopped nor recording, in which case nothing else happens. States other than
     * STOPPED, IDLE, RUNNING and STARTED fall to the default branch.
     */
    @Override
    public void clickRecord() {
        startTimer();
        if (prepareData()) {
            LogUtil.e("VideoControlManager","click currentVideoDevice = " + currentVideoDevice.toString());
            LogUtil.e("VideoControlManager","click mediaState = " + currentVideoDevice.getRecordState(currentVideoDevice.getChan_num()));
            switch (currentVideoDevice.getRecordState(currentVideoDevice.getChan_num())) {
                case STOPPED:
                case IDLE:
                    LogUtil.e("VideoControlManager","click startRecord");
                    LogUtil.s("VideoControlManager","click stopRecord");
                    startRecord();
                    clickRecordState="startRecord";
                    break;
                case RUNNING:
                case STARTED:
                    LogUtil.e("VideoControlManager","click stopRecord");
                    LogUtil.s("VideoControlManager","click stopRecord");
                    stopRecord();
                    clickRecordState=null;
                    break;
                default:
                    LogUtil.e("VideoControlManager","click default");
                    LogUtil.s("VideoControlManager","click default");
                    break;
            }
        }
    }

    /**
     * Names the file from the account, then the gallery id when the application has one or the
     * device id otherwise, plus the channel number and the .mp4 extension. RING devices use the
     * portrait doorbell path. After the player is asked to record, a thumbnail is captured to the
     * path derived from the record file, which also updates capturePath.
     */
    private void startRecord() {
        String galleryId=null;
        if(VelravikApplication.get().getDeviceGalleryId()!=null&&VelravikApplication.get().getDeviceGalleryId().getGallery_id()!=null){
            galleryId=VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        String accountName = VelravikApplication.get().getUsername();
        if (device.getDeviceType()==DeviceType.RING){
            recordFilePath = FileUtils.getRecordFilePathPortraitBell(accountName, (galleryId!=null?galleryId:device.getDeviceId()), device.getChannelNum(), ".mp4");
        }else{
            recordFilePath = FileUtils.getRecordFilePath(accountName, (galleryId!=null?galleryId:device.getDeviceId()), device.getChannelNum(), ".mp4");
        }
        sPlayer.videoRecord(uniqueId, recordFilePath);
        capture(getRecordThumbPath(), false, false);
    }

    private void saveDevThumbnail(UniqueId uniqueId) {

    }

    /**
     * Returns null until the first recording has set recordFilePath; capture then skips, because
     * the path counts as empty.
     */
    private String getRecordThumbPath() {
        String accountName = VelravikApplication.get().getUsername();
        if (recordFilePath != null)
            return FileUtils.getRecordFileThumbPath(accountName, recordFilePath, ".mp4");
        return null;
    }

    /**
     * Stops playback and keeps the connection open.
     */
    @Override
    public void stopVideo() {
        stopVideo(false);
    }

    /**
     * For NVR, only an ONLINE device is stopped. Other types stop the whole four-window group in
     * four-screen mode, whether integrated or split, and just the current stream otherwise.
     * Nothing is stopped when currentVideoDevice is null, although the base class stop has already
     * run by then.
     */
    @Override
    public void stopVideo(boolean closeConnection) {
        super.stopVideo(closeConnection);
        if (currentVideoDevice == null)
            return;
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE)
                sPlayer.stopVideo(uniqueId, closeConnection);
        } else {
            MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
            if (id.equals(currentVideoDevice.getDevice_id()) && videoState != MediaState.RUNNING && videoState != MediaState.STARTED) {
                MediaState state = MediaState.STARTING;
            }
            if(sPlayer.getScreenType()== ScreenType.Four){
                sPlayer.stopGroup(closeConnection);
            }else {
                sPlayer.stopVideo(uniqueId, closeConnection);
            }
        }
    }

    /**
     * A what 1 message with arg1 1 sets the handler's cancel flag, so thumbnail captures that
     * later reach it as what 0 are dropped. The player is then unbound from the current stream, if
     * there is one.
     */
    @Override
    public void unbindData() {
        super.unbindData();
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        snapHandler.sendMessage(msg);
        if (uniqueId != null)
            sPlayer.unbindData(uniqueId);
    }

    /**
     * Differs from the one-argument stop in four ways. Pending thumbnail captures are cancelled
     * first. An NVR is stopped in any state other than OFFLINE. RECORD playback releases the
     * headset receiver. The group stop applies only in split four-screen mode, and the
     * single-stream stop passes needDrawBlack through.
     */
    @Override
    public void stopVideo(boolean closeConnection, boolean needDrawBlack) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        snapHandler.sendMessage(msg);
        super.stopVideo(closeConnection);
        if (currentVideoDevice == null)
            return;
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            if (currentVideoDevice.getOnlineType() != OnlineType.OFFLINE)
                sPlayer.stopVideo(uniqueId, closeConnection);
        } else {
            if (videoDataType == VideoDataType.RECORD) {
                mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            }
            MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
            if (id.equals(currentVideoDevice.getDevice_id()) && videoState != MediaState.RUNNING && videoState != MediaState.STARTED) {
                MediaState state = MediaState.STARTING;
            }
            if (sPlayer.getScreenType() == ScreenType.Four&&!sPlayer.isIntegrate()) {
                sPlayer.stopGroup(closeConnection);
            } else {
                sPlayer.stopVideo(uniqueId, closeConnection, false, needDrawBlack);
            }
        }
    }

    /**
     * Ends frame delivery for the current stream. prepareData is not called, so uniqueId must
     * already be set.
     */
    @Override
    public void stopVideoData() {
        super.stopVideoData();
        sPlayer.stopVideoPlaying(uniqueId);
    }

    /**
     * The audio route priority and the headset broadcast receiver are set up before audio starts.
     * stopAudio, stopAudioForce and an IDLE audio state release the receiver again.
     */
    @Override
    public void startAudio() {
        if (prepareData()) {
            mAudioRouteManager.changeFollowPriority();
            mAudioRouteManager.registerHeadsetBroadcastReceiver();
            sPlayer.startAudio(uniqueId);
        }
    }

    @Override
    public void stopAudio() {
        stopAudio(false);
    }

    /**
     * Passes the given ignoreCmd and true to the player; release uses this with true for suspended
     * devices.
     */
    public void stopAudio(boolean ignoreCmd) {
        if (prepareData()) {
            mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            sPlayer.stopAudio(uniqueId, ignoreCmd, true);
        }
    }

    /**
     * Passes false and the given flag to the player; release uses this with true for devices that
     * are not suspended.
     */
    public void stopAudioForce(boolean force) {
        if (prepareData()) {
            mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            sPlayer.stopAudio(uniqueId, false, force);
        }
    }



    /**
     * Local recordings mute only their own stream; every other type changes the player-wide
     * silence setting.
     */
    @Override
    public void setIsSilence(boolean isSilence) {
        if (videoDataType == VideoDataType.RECORD) {
            sPlayer.setSilence(uniqueId, isSilence);
        } else {
            sPlayer.setSilence(isSilence);
        }
    }

    /**
     * The same callback is also handed to the player to receive its audio data.
     */
    @Override
    public void setRecordCallback(RecordCallback callback) {
        super.setRecordCallback(callback);
        sPlayer.setAudioDataCallback(callback);
    }

    /**
     * Stops the record timer even when nothing is recording. uniqueId is used as it stands,
     * without prepareData.
     */
    @Override
    public void stopRecord() {
        stopTimer();
        sPlayer.stopVideoRecord(uniqueId);
    }

    /**
     * Split recorders take only the first channel, wrapped in a 1 by 1 matrix, so {3, 4} becomes
     * [[3]]; other types use the whole array. The player then switches to the new id.
     */
    @Override
    public void changeChannel(int[] channel) {
        super.changeChannel(channel);
        DeviceType deviceType = device.getDeviceType();
        switch (deviceType) {
            case DVR_SPLIT:
            case NVR_SPLIT:
                int[][] channels = new int[1][1];
                channels[0][0] = channel[0];
                uniqueId = new UniqueId.MultiChannelNumber(channels);
                break;
            default:
                uniqueId = new UniqueId.ChannelNumber(channel);
                break;
        }
        sPlayer.changeChannel(uniqueId);
    }

    /**
     * Only replaces uniqueId with a one-channel id: 2 becomes [[2]] for split types or [2]
     * otherwise. Nothing is sent to the player, so the new id takes effect on the next command.
     */
    @Override
    public void setChannel(int channel) {
        DeviceType deviceType = device.getDeviceType();
        switch (deviceType) {
            case DVR_SPLIT:
            case NVR_SPLIT:
                int[][] channels_split = new int[1][1];
                channels_split[0][0] = channel;
                uniqueId = new UniqueId.MultiChannelNumber(channels_split);
                break;
            default:
                int[] channels_nvr = new int[1];
                channels_nvr[0] = channel;
                uniqueId = new UniqueId.ChannelNumber(channels_nvr);
                break;
        }
    }

    /**
     * Pause and resume act on the current uniqueId, which may be a channel or record id rather
     * than a device id.
     */
    @Override
    public void pause() {
        super.pause();
        sPlayer.pause(uniqueId);
    }

    @Override
    public void resume() {
        super.resume();
        sPlayer.resume(uniqueId);
    }

    /**
     * Saves a snapshot into the account's snapshot directory, under the name FileUtils builds for
     * the device, with notification requested.
     */
    @Override
    public void capture() {
        String accountName = VelravikApplication.get().getUsername();
        File file = FileUtils.getSnapshotDir(accountName);
        capture(FileUtils.getSavedScreenShotPath(file, device), false, true);
    }

    /**
     * Shared by snapshots and record thumbnails. capturePath is updated first, so
     * onCaptureStateChanged reports this path. The capture is skipped when prepareData fails or
     * the path is null or empty.
     */
    void capture(String path, boolean isVideoThumb, boolean isNeedToNotify) {
        capturePath = path;
        if (prepareData() && !TextUtils.isEmpty(path)) {
            sPlayer.capture(uniqueId, path, isVideoThumb, isNeedToNotify);
        }
    }

    /**
     * Position and duration come from the player for the current uniqueId, so they follow
     * whichever stream that id names.
     */
    @Override
    public int getCurrentPosition() {
        return sPlayer.getCurrentPosition(uniqueId);
    }

    @Override
    public int getDuration() {
        return sPlayer.getDuration(uniqueId);
    }

    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        sPlayer.seekTo(uniqueId, position);
    }

    /**
     * Moves device_id into the selected window. The old id is taken from the device shown there,
     * and the fields are repointed at the new device. If the new device is already shown in a
     * window, it is released there first; then the player exchanges the two ids. When the selected
     * window holds no device, the old id passed to exchange is null.
     */
    @Override
    public void selectSubScreen(String device_id) {
        Device device = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
        UniqueId old_uniqueId = null;
        if (device != null) {
            old_uniqueId = new UniqueId.DeviceId(device.getDeviceId());
        }
        id = device_id;
        this.device = DeviceCache.getInstance().getDevice(device_id);
        uniqueId = new UniqueId.DeviceId(id);
        if (sPlayer.isInScreen(uniqueId, true)) {
            sPlayer.release(uniqueId, false);
        }
        sPlayer.exchange(old_uniqueId, uniqueId);
    }

    /**
     * Toggles between the integrated and split layouts, then runs the double-click handler so
     * stream handling follows the new layout. For camera types, switching to split restarts the
     * group, and switching to integrated stops the other devices in the selected window's group.
     */
    @Override
    public void switchScreenState() {
        if(sPlayer.isIntegrate()){
            sPlayer.split();
        }else{
            sPlayer.integrate();
        }

        LogUtil.e("KVR","sPlayer.isIntegrate() :" +sPlayer.isIntegrate());
        onDoubleClick(null);
    }

    /**
     * Sizes the view, fills the four-screen grid with copies of the current device when that
     * layout is requested, then binds the layout.
     */
    @Override
    public void initPlay(int width, float factor, ScreenType screenType) {
        super.initPlay(width, factor, screenType);
        setSize(width, factor);
        if (screenType == ScreenType.Four) {
            // four placeholder copies of the current device fill the four-screen grid
            List<Device> list = new ArrayList<Device>();
            // Four copies of the current device fill the grid. Their ids are
            // PLACEHOLDER_DEVICE_ID_PREFIX followed by 0 to 3 and their aliases are
            // PLACEHOLDER_DEVICE_ALIAS followed by 0 to 3, so each window has a distinct id.
            for (int i = 0; i < 4; i++) {
                Device device = new Device(DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2()));
                device.setDeviceId(PLACEHOLDER_DEVICE_ID_PREFIX + i);
                device.setAlias(PLACEHOLDER_DEVICE_ALIAS + i);
                list.add(device);
            }
            sPlayer.setSource(list);
        }
        // Only CLOUD playback binds the screen as non-IPC; every other type, local records
        // included, passes true.
        boolean isIpc = videoDataType == VideoDataType.CLOUD ? false : true;
        sPlayer.bindScreen(screenType, isIpc);
    }

    /**
     * Recomputes the view size and asks the player to lay out its windows again.
     */
    @Override
    public void resize(int width, float factor) {
        super.resize(width, factor);
       setSize(width, factor);
        sPlayer.updateWindow();
    }

    /**
     * Gives the player its share of the screen in both directions and its aspect ratio. Height is
     * width divided by factor, truncated, so width 1080 and factor 1.5 give 720. A view half the
     * screen width gives a horizontal proportion of 0.5.
     */
    private void setSize(int width, float factor) {
        sPlayer.setProportion((float) width / Utils.screenWidth(VelravikApplication.get()), width / factor / Utils.screenHeight(VelravikApplication.get()));
        sPlayer.setAspectRatio(factor);
        ViewGroup.LayoutParams layoutParams = sPlayer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / factor);
        LogUtil.s("Mobile_play", "width: " + width + "height: " + (int) (width / factor) + "factor: " + factor);
        sPlayer.setLayoutParams(layoutParams);
        LogUtil.s("RemoteControlService", "loading-dingwei  SpecialVideoFragment  sPlayer.setLayoutParams ");
    }

    /**
     * Rebuilds the model around the single cached device for id. For ONLINE_NVR the channel array
     * is always {1, 2, 3, 4}, wrapped in a ChannelDevice for prepare to use.
     */
    @Override
    public void setId(String id) {
        super.setId(id);
        device = DeviceCache.getInstance().getDevice(id);
        List<Device> deviceList = new ArrayList<>();
        deviceList.add(device);
        videoPlayModel = new VideoPlayerModel(videoDataType);
        videoPlayModel.setDevices(deviceList);
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            channels = new int[4];
            for (int i = 0; i < channels.length && i < 4; i++) {
                channels[i] = i + 1;
            }
            channelDevice = new ChannelDevice(device, channels);
        }
        if (videoPlayModel.getDevices().size() > 0) {
            setCurrentVideoDevice(videoPlayModel.getDevices().get(0));
        }
    }

    /**
     * Repoints device, uniqueId and currentVideoDevice at device_id. currentVideoDevice becomes
     * null when the id is not in the model's map, which makes the next prepareData fail.
     */
    @Override
    public void updateData(String device_id) {
        super.updateData(device_id);
        device = DeviceCache.getInstance().getDevice(device_id);
        uniqueId = new UniqueId.DeviceId(device_id);
        setCurrentVideoDevice(videoPlayModel.getDeviceMap().get(device_id));
    }

    /**
     * Null input is ignored. The play-info list must not be empty, since its first entry supplies
     * cloud_id. The model is refilled with the cloud record's device, which becomes
     * currentVideoDevice directly.
     */
    @Override
    public void setCloudRecordData(CloudRecordDevice cloudDevice) {
        if (cloudDevice == null) return;
        this.cloudRecordDevice = cloudDevice;
        this.cloud_id = cloudDevice.getCloudRecordPlayInfos().get(0).getId();
        Device device = cloudDevice.getDevice();
        List<Device> deviceList = new ArrayList<>();
        deviceList.add(device);
        videoPlayModel.setDevices(deviceList);
        this.currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    /**
     * Works like the cloud setter, but without a null check. The first SD record supplies sd_id,
     * so the record list must not be empty.
     */
    @Override
    public void setSDRecordData(SdRecordDevice sdDevice) {
        super.setSDRecordData(sdDevice);
        this.sdRecordDevice = sdDevice;
        Device device = sdDevice.getDevice();
        List<Device> deviceList = new ArrayList<>();
        deviceList.add(device);
        videoPlayModel.setDevices(deviceList);
        this.sd_id = sdDevice.getSdRecords().get(0).getId();
        this.currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    /**
     * Uses the first cached IPC device as the owner, or a blank device marked as IPC when there is
     * none. local_id is the file path followed by the current millisecond time, so opening the
     * same file twice gives two ids; id is set to the same value.
     */
    @Override
    public void setLocalRecordData(String file_path) {
        super.setLocalRecordData(file_path);
        List<Device> devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC,false);
        if (devices == null || devices.size() == 0) {
            this.device = new Device();
            List<ProductType> productTypes = new ArrayList<>();
            productTypes.add(ProductType.IPC);
            this.device.setProductTypes(productTypes);
            devices = new ArrayList<>();
            devices.add(this.device);
        } else this.device = devices.get(0);
        videoPlayModel.setDevices(devices);
        this.local_id = file_path + System.currentTimeMillis();
        this.id = local_id;
        localRecord = new LocalRecord();
        localRecord.setContext(VelravikApplication.get());
        localRecord.setFilePath(file_path);
        localRecord.setId(local_id);
    }

    /**
     * Kept for prepare and onDoubleClick, which read its channel matrix for split recorders.
     */
    @Override
    public void setMultiChanDevice(MultiChannelDevice device) {
        super.setMultiChanDevice(device);
        multiChannelDevice = device;
    }

    /**
     * Asks the media scanner to index the file as video/mp4. When the scan completes, it
     * broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the uri the scanner returned.
     */
    public static void saveImgToGallery(String filePath) {
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        MediaScannerConnection.scanFile(VelravikApplication.mContext,
                new String[]{filePath}, new String[]{"video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String filePath, Uri uri) {
                        Velravik.get().getBuilder().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                });
    }

    @Override
    protected void startTimer() {
        super.startTimer();
    }

    /**
     * Created in the constructor, so it is non-null for the instance's lifetime; registration and
     * release follow audio and local-record playback.
     */
    private AudioRouteManager mAudioRouteManager;

    /**
     * Notifies the click listener, then acts on the layout already in effect. deviceType is read
     * before device may be replaced below, so the branch follows the previously current device.
     */
    @Override
    public void onDoubleClick(View view) {
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onDoubleClick();
        }
        DeviceType deviceType = device.getDeviceType();
        // In split mode, split recorders get a matrix id and other non-camera types a channel id.
        // Camera types stop recording, talk and audio, then start the whole group that contains
        // the current stream.
        if (!sPlayer.isIntegrate()) {
            switch (deviceType) {
                case DVR_SPLIT:
                case NVR_SPLIT:
                    uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                    break;
                case FISH_EYE_IPC:
                case IPC:
                case IPC_HUB:
                case NVR:
                case RING:
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                        stopRecord();
                        stopTalk();
                        stopAudio();
                        sPlayer.startGroup(sPlayer.calculateGroupIndex(uniqueId));
                    break;
                default:
                    uniqueId = new UniqueId.ChannelNumber(channels);
            }
        } else {
            // In integrated mode, the selected window's device becomes current. Split recorders
            // and other non-camera types switch to that window's channel. Camera types stop every
            // other device in the selected window's group and close their connections.
            device = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
            updateData(device.getDeviceId());
            switch (deviceType) {
                case DVR_SPLIT:
                case NVR_SPLIT:
                    int[][] chans = new int[1][1];
                    chans[0][0] = sPlayer.getSelectedScreenChannel();
                    uniqueId = new UniqueId.MultiChannelNumber(chans);
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
                case FISH_EYE_IPC:
                case IPC:
                case IPC_HUB:
                case NVR:
                case RING:
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    List list = sPlayer.getGroup(sPlayer.calculateGroupIndex(sPlayer.getCurrentSelectedIndex()));
                    Device selectDev = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
                    for (Object object : list) {
                        Device device = (Device) object;
                        if (!device.getDeviceId().equals(selectDev.getDeviceId())) {
                            sPlayer.stopVideo(new UniqueId.DeviceId(device.getDeviceId()), true);
                        }
                    }
                    break;
                default:
                    int[] chan = {sPlayer.getSelectedScreenChannel()};
                    uniqueId = new UniqueId.ChannelNumber(chan);
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
            }
        }
    }

    /**
     * Reports the id of the device in the selected window, this.id when the window holds something
     * that is not a Device, or null with index -1 when the window is empty.
     */
    @Override
    public void onSingleClick(View view) {
        if (onPlayerClickListener != null) {
            LogUtil.e("kvr","sPlayer.getCurrentSelectedIndex()  :"+sPlayer.getCurrentSelectedIndex());
            if(sPlayer.get(sPlayer.getCurrentSelectedIndex())!=null){
                if(sPlayer.get(sPlayer.getCurrentSelectedIndex()) instanceof Device){
                    Device selectDev = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
                    onPlayerClickListener.onSingleClick(selectDev.getDeviceId(),sPlayer.getCurrentSelectedIndex());
                }else {
                    onPlayerClickListener.onSingleClick(this.id,sPlayer.getCurrentSelectedIndex());
                }
            }else {
                onPlayerClickListener.onSingleClick(null,-1);
            }
        }
    }

    /**
     * Keeps only FISH_EYE_IPC, IPC, DV, RING and GARAGE_DOOR_OPENER_WITH_CAMERA devices, plus
     * IPC_HUB when this is a card player. The IPC_HUB case falls through to the add only when
     * isCardPlayer is true. The result is a new list; the input is not changed.
     */
    List<Device> filterDevice(List<Device> deviceList) {
        final List<Device> devices = new ArrayList<>();
        Observable.from(deviceList).flatMap(new Func1<Device, Observable<?>>() {
            @Override
            public Observable<?> call(Device device) {
                DeviceType deviceType = device.getDeviceType();
                switch (deviceType) {
                    case IPC_HUB:
                        if (!isCardPlayer){
                            break;
                        }
                    case FISH_EYE_IPC:
                    case IPC:
                    case DV:
                    case RING:
                    case GARAGE_DOOR_OPENER_WITH_CAMERA:
                        devices.add(device);
                        break;
                }
                return null;
            }
        }).subscribe();
        return devices;
    }

    @Override
    public void onTimeout(int index) {

    }

    /**
     * Live cameras restart only the device in the window at index. Other types rerun the full
     * startVideo, which resolves the stream again.
     */
    @Override
    public void onRetry(int index) {
        switch (videoDataType) {
            case ONLINE_IPC:
                Device device = (Device) sPlayer.get(index);
                sPlayer.startVideo(new UniqueId.DeviceId(device.getDeviceId()));
                break;
            default:
                startVideo();
                break;
        }
    }

    /**
     * Sends the quality for channel 1 on a new thread. Only after the device replies is the value
     * stored, on the main thread, in the VIDEO_CONFIG preferences under the SHA-256 of id. On an
     * error nothing is stored.
     */
    @Override
    public void setVideoQuality(final int quality) {
        super.setVideoQuality(quality);
        SetVideoRequest setVideoRequest = new SetVideoRequest();
        setVideoRequest.setCh_no(1);
        setVideoRequest.setVideo_quality(quality);
        Velravik.get().getDeviceSdk().command().setVideo(device.getCmdDeviceInfo(), setVideoRequest).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<SetVideoResponse>() {
                    @Override
                    public void call(SetVideoResponse setVideoResponse) {
                        SharedPreferences.Editor editor = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).edit();
                        editor.putInt(SHA256Util.getSHA256(id), quality);
                        editor.apply();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends the flip type for channel 1 on a new thread; both the reply and any error are ignored.
     */
    @Override
    public void setFlipType(FlipType type) {
        super.setFlipType(type);
        SetFlipRequest setFlipRequest = new SetFlipRequest();
        setFlipRequest.setCh_no(1);
        setFlipRequest.setFlip_type(type);
        Velravik.get().getDeviceSdk().command().setFlip(device.getCmdDeviceInfo(), setFlipRequest).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Skipped when there is no device or the device is OFFLINE. The flip type reaches
     * onPlayOperateCallback on the main thread, and only when a callback is set.
     */
    @Override
    public void getFlipType() {
        super.getFlipType();
        if (device == null)
            return;
        if (device.getOnlineType() == OnlineType.OFFLINE)
            return;
        GetFlipRequest flipRequest = new GetFlipRequest();
        flipRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getFlip(device.getCmdDeviceInfo(), flipRequest).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetFlipResponse>() {
                    @Override
                    public void call(GetFlipResponse getFlipResponse) {
                        if (onPlayOperateCallback != null)
                            onPlayOperateCallback.onFlipType(getFlipResponse.getFlip_type());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Registration is keyed by device id, and stopMonitorTraffic removes it by the same id.
     */
    @Override
    public void startMonitorTraffic(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        DevicePlayHelper.getInstance().registTrafficMonitor(deviceId, listener);
    }

    @Override
    public void stopMonitorTraffic(String deviceId) {
        DevicePlayHelper.getInstance().unregistTrafficMonitor(deviceId);
    }

    /**
     * Holds the running watcher poll, so a new start or cancelMonitorWatcher can end it.
     */
    private Subscription GetConnecitonInfoSubscribe;

    /**
     * Ends any earlier poll first, so one instance runs at most one poll started here. DVR and NVR
     * devices are not polled. Until support is cached, the device's base info is requested, and
     * the poll starts only if its API version string compares at or above the fixed threshold with
     * String.compareTo. A lower version stores false, so the next call asks again.
     */
    @Override
    public void startMonitorWatcher(final String deviceId, final OnWatcherCountListener onWatcherCountListener) {
        if (GetConnecitonInfoSubscribe != null && !GetConnecitonInfoSubscribe.isUnsubscribed()) {
            GetConnecitonInfoSubscribe.unsubscribe();
            GetConnecitonInfoSubscribe = null;
        }
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(DeviceHelper.isDvrOrNvr(device)){
            return ;
        }
        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(1);
        if (isSupportWatcherCount) {
            doWatcherCount(onWatcherCountListener, device);
        } else {
            Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), request).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<GetBaseInfoResponse>() {
                        @Override
                        public void call(GetBaseInfoResponse getBaseInfoResponse) {
                            if (getBaseInfoResponse.getApi_ver().compareTo("1.0.171101") >= 0) {
                                isSupportWatcherCount = true;
                                doWatcherCount(onWatcherCountListener, device);
                            } else {
                                isSupportWatcherCount = false;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }


    /**
     * Polls connection info at once and then every 3000 ms. A failed poll is replaced by an empty
     * result, so one error does not end the interval. Each reply counts users whose status has bit
     * 0x02 set; for example, statuses {3, 1, 2} give 2. That count is reported together with the
     * user ids.
     */
    private void doWatcherCount(final OnWatcherCountListener onWatcherCountListener, final Device device) {
        if (GetConnecitonInfoSubscribe != null && !GetConnecitonInfoSubscribe.isUnsubscribed()) {
            GetConnecitonInfoSubscribe.unsubscribe();
        }
        GetConnecitonInfoSubscribe = Observable.interval(0, 3000, TimeUnit.MILLISECONDS).
                flatMap(new Func1<Long, Observable<GetConnecitonInfoResponse>>() {
                    @Override
                    public Observable<GetConnecitonInfoResponse> call(Long aLong) {
                        return Velravik.get().getDeviceSdk().command().getConnectionInfo(device.getCmdDeviceInfo())
                                .onErrorResumeNext(Observable.<GetConnecitonInfoResponse>empty());
                    }
                }).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetConnecitonInfoResponse>() {
                    @Override
                    public void call(GetConnecitonInfoResponse getConnecitonInfoResponse) {
                        int[] av_status = getConnecitonInfoResponse.getUser_avstatus();
                        int count = 0;
                        // The loop expects getUser_ids_count not to exceed the length of the
                        // status array.
                        for (int i = 0; i < getConnecitonInfoResponse.getUser_ids_count(); i++) {
                            if ((av_status[i] & 0x02) >= 0x02) {
                                count++;
                            }
                        }
                        if (onWatcherCountListener != null) {
                            onWatcherCountListener.onWatcherCountChange(count, getConnecitonInfoResponse.getUser_ids());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The subscription is ended but the field keeps it; the isUnsubscribed checks handle that on
     * the next start.
     */
    @Override
    public void cancelMonitorWatcher() {
        super.cancelMonitorWatcher();
        if (GetConnecitonInfoSubscribe != null)
            GetConnecitonInfoSubscribe.unsubscribe();
    }

    /**
     * Makes the same selection as the constructor, plus an ONLINE_NVR case that takes the NVR and
     * DVR product lists unfiltered. Unlike the constructor, it does not move the playing device or
     * the saved four-screen picks to the front.
     */
    @Override
    public void updateSource(VideoDataType type) {
        List<Device> devices;
        switch (type) {
            case ONLINE_IPC:

                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC,false));
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DV,false)));
                videoDataType = VideoDataType.ONLINE_IPC;

                break;
            case GARAGE:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR,false));
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case DOORBELL:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL,false));
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case IPC_HUB:
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB,false,true);
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case ONLINE_NVR:
                List<Device>devices1 = DeviceCache.getInstance().getDeviceByProductType(ProductType.NVR,false);
                devices1.addAll(DeviceCache.getInstance().getDeviceByProductType(ProductType.DVR,false));
                videoDataType  = VideoDataType.ONLINE_NVR;
                devices = devices1;
                break;
            default:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC,false));
                videoDataType = type;
                break;
        }
        videoPlayModel = new VideoPlayerModel(type);
        if (devices != null && devices.size() > 0) {
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            videoPlayModel.setDevices(devices);
            if (videoDataType == VideoDataType.ONLINE_NVR) {
                videoPlayModel.setCurSelectScreen(0);
            } else {
                sPlayer.setSource(devices);
                videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
            }
        }
    }

    /**
     * Captures the image for a preset position to the PSP shot path with "pspimage" and pspId
     * appended. capturePath is not updated, so onCaptureStateChanged reports the previous
     * capture's path.
     */
    @Override
    public void setPspImage(final String pspId){
        LogUtil.s("Often watch position","setPspImage");
        String accountName = VelravikApplication.get().getUsername();
        File file = FileUtils.getSnapshotDir(accountName);
        String path = FileUtils.getSavedPSPShotPath(file, device)+"pspimage"+pspId;
        if (prepareData() && !TextUtils.isEmpty(path)) {
            LogUtil.s("Often watch position","sPlayer.capture");
            sPlayer.capture(uniqueId, path, false, true);
        }
    }

    /**
     * In four-screen mode, every window reports, so the state is stored only for events from the
     * current device; in the other modes every event updates it.
     */
    @Override
    public void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null && (sPlayer.getScreenType() != ScreenType.Four
                || String.valueOf(uniqueId.getUniqueId()).equals(currentVideoDevice.getDevice_id()))) {
            currentVideoDevice.setVideoState(currentVideoDevice.getChan_num(), mediaState);
        }
        // Any state other than RUNNING, while a user-started recording is in progress, shows a
        // toast and ends the recording.
        if (mediaState != MediaState.RUNNING) {
            if (clickRecordState != null) {
                clickRecordState = null;
                ToastUtil.showToastLong(VelravikApplication.mContext, com.garviza.video.plugin.R.string.ncdvrs);
                stopRecord();
            }
        }
        if (mediaState == MediaState.RUNNING && !isCardPlayer) {
            saveDevThumbnail(uniqueId);
        }
        if (onMediaStateListener != null) {
            // In four-screen mode, with a listener set, each window that reaches RUNNING gets a
            // new still named after its id with "_four.png" in the snapshot directory. Any
            // existing file under that name is deleted first.
            if (sPlayer.getScreenType() == ScreenType.Four){
                if(mediaState==MediaState.RUNNING) {
                    String accountName = VelravikApplication.get().getUsername();
                    File file = FileUtils.getSnapshotDir(accountName);
                    String fileName = uniqueId.getUniqueId() + "_four.png";
                    String path = file.getAbsolutePath() + File.separatorChar + fileName;
                    File imegFile = new File(path);
                    if(imegFile.exists()){
                       boolean flag= imegFile.delete();
                        LogUtil.e("kvr","delete capture flag  "+flag);
                    }
                    LogUtil.e("kvr", "capture path : " + path);
                    if (!TextUtils.isEmpty(path)) {
                        LogUtil.e("kvr", "capture prepareData() && !TextUtils.isEmpty(path): " + path);
                        sPlayer.capture(uniqueId, path, false, true);
                    }
                }
            }
            // The listener receives the stream's id as a string, so in four-screen mode it can
            // tell the windows apart.
            onMediaStateListener.onVideoStateChange(String.valueOf(uniqueId.getUniqueId()), mediaState);
        }
    }

    /**
     * Stores the audio state for the current channel. IDLE also releases the headset receiver
     * registered by startAudio.
     */
    @Override
    public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (mediaState == MediaState.IDLE && mAudioRouteManager != null) {
            mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onAudioStateChange(mediaState);
        }
    }

    /**
     * Reports the result together with capturePath, the path given to the last capture(path, ...)
     * call.
     */
    @Override
    public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (onMediaStateListener != null) {
            onMediaStateListener.onCaptureStateChange(mediaState, capturePath);
        }
    }

    /**
     * Stores the talk state for the current channel, where clickTalk reads it on the next tap.
     */
    @Override
    public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setTalkState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onTalkStateChange(mediaState);
        }
    }

    /**
     * Stores the record state for the current channel. On START_FAIL, STOPPED or IDLE, the
     * listener, if set, gets 0 as the second argument and recordFilePath, and the file is scanned
     * into the media store when that path is non-null. The record flag and the timer are then
     * reset either way.
     */
    @Override
    public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            LogUtil.e("VideoControlManager","cb currentVideoDevice = " + currentVideoDevice.toString());
            LogUtil.e("VideoControlManager", "cb mediaState = " + mediaState);
            currentVideoDevice.setRecordState(currentVideoDevice.getChan_num(), mediaState);
        }
        switch (mediaState) {
            case START_FAIL:
            case STOPPED:
            case IDLE:
                if (onMediaStateListener != null) {
                    onMediaStateListener.onRecordStateChange(mediaState, 0, recordFilePath);
                    if (recordFilePath != null) {
                        saveImgToGallery(recordFilePath);
                    }
                }
                clickRecordState = null;
                stopTimer();
                break;
        }
    }

    // what 0: capture a thumbnail unless cancelled; what 1: arg1 == 1 sets the cancel flag
    @SuppressLint("HandlerLeak")
    private Handler snapHandler = new Handler() {
        // The flag persists across messages. Once a stop or unbindData sets it, it stays set until
        // a what 1 message with a different arg1 clears it.
        boolean isCancel = false;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!isCancel) {
                        String thumbPath = msg
                                .getData().getString("thumbPath");
                        // The message bundle must carry thumbPath and a Serializable UniqueId
                        // under "uniqueId"; the capture is flagged as a video thumbnail with
                        // notification.
                        UniqueId uniqueId = (UniqueId) msg.getData().getSerializable("uniqueId");
                        sPlayer.capture(uniqueId, thumbPath, true, true);
                    }
                    break;
                case 1:
                    if(msg.arg1==1){
                        isCancel=true;
                    }else {
                        isCancel=false;
                    }
                    break;
            }
        }
    };



}
