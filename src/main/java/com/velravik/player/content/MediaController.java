/*
 * Base for player controllers. It stores one state listener and gives subclasses the SDK command
 * object and the video, connection and audio callback dispatchers, which are fetched from the
 * SdkManager singleton on each call rather than cached. Its static builders turn a Device into a
 * CmdDeviceInfo with normal live type and an empty name and password; they differ only in how the
 * connect way is chosen. DefaultSubscriber lets subscribers override just onNext, with completion
 * ignored and errors logged.
 */
package com.velravik.player.content;

import android.support.annotation.NonNull;

import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.device.AudioDispatcher;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.ConnectionDispatcher;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import rx.Subscriber;

public class MediaController {
    /**
     * Protected so subclasses can report state changes to it. It stays null until
     * setOnMediaStateChangedListener is called.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        this.mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    protected Command getCommand() {
        return SdkManager.get().command();
    }

    protected VideoDispatcher getVideoDispatcher() {
        return SdkManager.get().cbDispatcher().videoDispatcher();
    }

    protected ConnectionDispatcher getConnectionDispatcher() {
        return SdkManager.get().cbDispatcher().connectionDispatcher();
    }

    protected AudioDispatcher getAudioDispatcher() {
        return SdkManager.get().cbDispatcher().audioDispatcher();
    }

    /**
     * Always uses the VIDEO connect way.
     */
    @NonNull
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        return cmdDeviceInfo;
    }

    /**
     * Same fields as above, but the connect way is the one the caller passes in.
     */
    @NonNull
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device,ConnectWay connectWay) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        cmdDeviceInfo.setConnectWay(connectWay);
        return cmdDeviceInfo;
    }

    @NonNull
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device,boolean useAV) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        // With useAV false the connect way is VIDEO. With useAV true it is AUDIO only when
        // DeviceFeatureHelper reports that the device is not single-connection, so
        // single-connection devices stay on VIDEO.
        if (useAV) {
            if (! DeviceFeatureHelper.isSingleConnection(device)) {//是av双路
                cmdDeviceInfo.setConnectWay(ConnectWay.AUDIO);
            } else {
                cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
            }
        } else {
            cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        }
        return cmdDeviceInfo;
    }

    /**
     * With the empty onCompleted and the logging onError below, a subclass needs to implement only
     * onNext.
     */
    public static abstract class DefaultSubscriber<T> extends Subscriber<T> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            // Errors delivered here are usually BaseCmdResponse; any other Throwable is logged
            // through its own toString.
            LogUtil.e("onResponse onError: " + throwable);
        }
    }
}
