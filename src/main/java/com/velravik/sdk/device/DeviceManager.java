/*
 * Declares the native entry points the SDK's Java classes call, plus two public listener methods
 * that forward to package-private natives. SdkManager drives init, deinit, mode, user, server and
 * connection settings through it. The audio and extend dispatchers each register one data callback
 * here when they are built, and UpgradeMangerImpl creates upgrades through it.
 */
package com.velravik.sdk.device;

import android.support.v4.util.ArrayMap;

import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

/**
 * Java binding to the velravik_sdk_device native library, which SdkManager loads in its static
 * initializer; these methods link only after that load. Per SdkManager's docs, int results of 0
 * mean success.
 */
public class DeviceManager {
    private ArrayMap<Long, OnUpgradeFailedListener> mUpgradeFailedCache;
    private ArrayMap<Long, OnProgressListener> mUpgradeProgressCache;

    private NativeOnUpgradeProgressCallback mUpgradeProgressCallback;
    private NativeOnUpgradeStatusCallback mUpgradeFailedCallback;
    private NativeOnUpgradeStatusCallback mUpgradeStatusCallback;

    /**
     * The listener goes straight to the native registration; the ArrayMap fields above are not
     * touched.
     */
    public void registerUpgradeProgressListener(OnProgressListener listener) {
        native_registerUpgradeProgressCallback(listener);
    }

    /**
     * An OnUpgradeFailedListener is handed to the status-callback native.
     */
    public void registerUpgradeFailedListener(OnUpgradeFailedListener listener) {
        native_registerUpgradeStatusCallback(listener);
    }

    /**
     * SdkManager.debug always passes true here, whatever its own arguments.
     */
    public static native void nativeDebug(boolean isDebug);

    /**
     * SdkManager passes the path of the SDK_CACHE folder inside the app cache dir; a result of 0
     * marks the SDK as opened.
     */
    public native int native_init(String session_dir);
    public native String native_libVersion();
    /**
     * Receives RunningMode.val: 0 for ONLINE, 1 for LOCAL.
     */
    public native int native_setMode(int mode);
    public native int native_setUserInfo(String accountId, String nickname, String accessToken, int accountType);
    /**
     * Takes the six bytes built by SdkManager.bssidToBytes.
     */
    public native int native_setWifiBssid(byte[] bssid);
    /**
     * Unlike most setters here, it reports success as a boolean rather than an int code.
     */
    public native boolean native_setRelayInfo(String ip_addr, int port);
    public native int native_setServerIp(String conn_policy_ip, String video_policy_ip);
    /**
     * SdkManager.tryToUpdateConnInfo calls this with 0.
     */
    public native void native_trigupDateConn(int sour_code);
    public native int native_setSakSsk(String sak, String ssk);
    public native int native_setCookie(String cookie);
    public native int native_setDdpSuite(int ddpSuite);
    public native int native_deinit();
    public native void native_registerConnCallback(OnConnectionStatusCallback callback);
    /**
     * Called once by the AudioDispatcher constructor; that single callback buffers packets for all
     * devices.
     */
    public native void native_registerAudioDataCallback(OnAudioDataCallback callback);
    public native void native_registerVideoDataCallback(OnVideoDataCallback callback);
    public native int native_startLocalSearch();
    public native void native_registerLocalSearchCallback(OnLocalSearchCallback callback);
    public native int native_stopLocalSearch();
    public native int native_startUpgrade(long device);
    public native int native_pauseUpgrade(long device);
    public native int native_cancelUpgrade(long device);
    public native int native_restoreUpgrade(long device);
    public native int native_confirmUpgrade(long device, Upgrade upgrade);
    /**
     * The returned Upgrade carries an error number; UpgradeMangerImpl emits it only when that
     * number is 0.
     */
    public native Upgrade native_upgradeCreate(String device_id, String dst_ver, UpgradeType type, String url);
    public native void native_destroyUpgrade(long device);
    public static native void  nativeRegisterDebugListener(OnDebugListener listener);
    /**
     * Called once by the ExtendDispatcher constructor.
     */
    public native void native_registerExtendDataCallback(OnExtendDataCallback callback);

    native void native_registerUpgradeProgressCallback(OnProgressListener listener);

    native void native_registerUpgradeStatusCallback(OnUpgradeFailedListener listener);
}
