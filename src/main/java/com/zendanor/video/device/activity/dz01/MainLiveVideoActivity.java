/*
 * Reads the launch extras once in onCreate, stores each one on the VelravikApplication singleton,
 * applies the locale, then forwards to SpecialVideoActivity through the static startActivity. It
 * finishes itself only when a non-empty uuid was supplied. The static launcher records the device
 * type on the singleton first and builds the player intent only for the C314 type. The singleton
 * is the shared state: obtainHostData fills it and then reads the same values back for the forward
 * call, so the setters must run before those getters. Missing extras or an empty uuid leave this
 * screen open with a toast.
 */
package com.zendanor.video.device.activity.dz01;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.video.plugin.c314.SpecialVideoActivity;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.model.GarvizaDeviceType;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.util.ToastUtil;

import java.util.Locale;

/**
 * Entry screen that takes the host's launch extras, copies them into the VelravikApplication
 * singleton and forwards to the player screen, closing itself if that works.
 */
public class MainLiveVideoActivity extends BaseActivity {

    /**
     * Bundle keys read by obtainHostData. startActivity writes the player bundle with literal
     * strings that match these names, so renaming a constant alone does not change the keys the
     * player screen receives.
     */
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String EXTRA_ROOM_LIST = "roomList";
    public static final String EXTRA_MAC = "mac";
    public static final String EXTRA_ACCESS_ID = "accessId";
    public static final String EXTRA_INVOKE_INTENT = "invoke_intent";
    public static final String EXTRA_SDK_VERSION = "sdkVersion";
    public static final String EXTRA_HAS_NEW_ROM = "hasDeviceNewVersion";
    public static final String EXTRA_ROLE = "role";
    public static final String EXTRA_OPEN_ID = "openId";
    private static final String LOCALE = "locale";

    public static final String EXTRAS = "extras";
    public static final String VERIFACATION = "VERIFACATION";

    /**
     * Holds the uuid extra once a bundle has been read, and is the value forwarded as the uuid
     * argument.
     */
    private String mDevId;

    /**
     * Launches from the given context, so the caller's task and back stack receive the new screen.
     * For any type other than C314 the call only stores the type and logs.
     */
    public static void startActivity(Context from, String uuid, String deviceId, String deviceName, String deviceRoomName, String[] roomList, String mac, GarvizaDeviceType garvizaDeviceType, String invokeInter, String extras, String sdkVersion, boolean hasNewRom) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stored before the type check, so the singleton holds the last requested type even when
        // no screen opens.
        VelravikApplication.get().setGarvizaDeviceType(garvizaDeviceType);
        // only the C314 device type has a player screen to open
        if (garvizaDeviceType == GarvizaDeviceType.C314) {
            intent.setClass(from, SpecialVideoActivity.class);
            bundle.putString("uuid", uuid);
            bundle.putString("deviceName", deviceName);
            bundle.putString("deviceRoomName", deviceRoomName);
            bundle.putStringArray("roomList", roomList);
            bundle.putString("deviceId", deviceId);
            bundle.putString("mac", mac);
            bundle.putString("invoke_intent", invokeInter);
            bundle.putString("extras", extras);
            intent.putExtras(bundle);
            // Both cache calls run before from.startActivity, so they are already recorded if the
            // launch throws.
            DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
            deviceLogReportCache.setLoginLogCache("MainLiveVideoActivity.startActivity");
            deviceLogReportCache.setLoginLogCache("to SpecialVideoActivity");
            from.startActivity(intent);
        }
        LogUtil.e("PLUGINTEST", "MainLiveVideoActivity  startActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("PLUGINTEST", "MainLiveVideoActivity  onCreate");
        // Resets the global int need_to_messageActivity to 0 on every creation, before the extras
        // are read.
        GlobalPrefs.getPreferences(this).putGlobalInt("need_to_messageActivity", 0);
        obtainHostData();
    }

    public void obtainHostData() {
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, which leads to the toast
        // branch at the bottom.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            String uuId = bundle.getString(EXTRA_UUID);
            String devId = bundle.getString(EXTRA_DEVICE_ID);
            String deviceName = bundle.getString(EXTRA_DEVICE_NAME);
            String deviceRoomName = bundle.getString(EXTRA_DEVICE_ROOM_NAME);
            String[] roomNameList = bundle.getStringArray(EXTRA_ROOM_LIST);
            String mac = bundle.getString(EXTRA_MAC);
            String accessId = bundle.getString(EXTRA_ACCESS_ID);
            String invokeIntent = bundle.getString(EXTRA_INVOKE_INTENT);
            String extras = bundle.getString(EXTRAS);
            String preRole = bundle.getString(EXTRA_ROLE);
            String slaverSDK = bundle.getString(EXTRA_SDK_VERSION);
            // getSerializable returns null when the key is absent, so the stored locale can be
            // null. Any other Serializable under this key fails the cast with ClassCastException.
            Locale locale = (Locale) bundle.getSerializable(LOCALE);
            // getBoolean falls back to false when the flag is absent.
            boolean hasNewRom = bundle.getBoolean(EXTRA_HAS_NEW_ROM);
            String openId = bundle.getString(EXTRA_OPEN_ID);

            LogUtil.e("plugin-lan", "locale :" + locale);
            LogUtil.e("plugin-lan", "openId :" + openId);
            // The uuid extra goes to setDeviceId and the deviceId extra to a separate setter, so
            // later code must read each one from its own getter.
            VelravikApplication.get().setDeviceId(uuId);
            VelravikApplication.get().setHuaweiDeviceId(devId);
            VelravikApplication.get().setDeviceName(deviceName);
            VelravikApplication.get().setDeviceRoomName(deviceRoomName);
            VelravikApplication.get().setRoomNameList(roomNameList);
            VelravikApplication.get().setMac(mac);
            VelravikApplication.get().setAidlToken(accessId);
            VelravikApplication.get().setInvokeIntent(invokeIntent);
            VelravikApplication.get().setExtras(extras);
            VelravikApplication.get().setRole(preRole);
            VelravikApplication.get().setSdkVersion(slaverSDK);
            VelravikApplication.get().setHasNewRom(hasNewRom);
            VelravikApplication.get().setLocal(locale);
            VelravikApplication.get().setOpenId(openId);

            mDevId = uuId;
            LogUtil.e("plugin-lan", "HuaweiDeviceId  :" + devId);
            LogUtil.e("plugin-lan", "HuaweiAppid  :" + "YOUR_HUAWEI_APP_ID");
            LogUtil.e("plugin-lan", "openId  :" + openId);
            LogUtil.e("plugin-lan", "pre role :" + preRole);
            LogUtil.e("plugin-lan", "roomNameList :" + roomNameList);
            LogUtil.e("plugin-lan", "pre role :" + preRole);
            LogUtil.e("plugin-lan", "UUID :" + uuId);

            // Runs after all the setters, so it reads the locale that was just stored.
            changePluginLanguage(VelravikApplication.mContext, VelravikApplication.get().getLocal());

            // TextUtils.isEmpty is true for both null and "", so only a uuid of length one or more
            // forwards. For example, an empty uuid shows the toast and keeps this screen open.
            if (!TextUtils.isEmpty(uuId) && uuId != null) {
                // C314 is passed as a constant, so the forward always takes the player branch of
                // startActivity. The other arguments are read back from the singleton filled
                // above.
                MainLiveVideoActivity.startActivity(this, mDevId, VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getDeviceName(), VelravikApplication.get().getDeviceRoomName(), VelravikApplication.get().getRoomNameList(), VelravikApplication.get().getMac(), GarvizaDeviceType.C314, VelravikApplication.get().getInvokeIntent(), VelravikApplication.get().getExtras(), VelravikApplication.get().getSdkVersion(), VelravikApplication.get().isHasNewRom());
                // Finishing after the launch removes this screen from the back stack, so leaving
                // the player does not return here.
                finish();
            } else {
                ToastUtil.showToast(this, "未获取到设备ID");
            }
        } else {
            // With no bundle nothing is stored and the screen stays open. Only the device id is
            // written, taken from whatever mDevId currently holds.
            ToastUtil.showToast(this, "未获取到设备ID");
            VelravikApplication.get().setDeviceId(mDevId);
        }
    }

}
