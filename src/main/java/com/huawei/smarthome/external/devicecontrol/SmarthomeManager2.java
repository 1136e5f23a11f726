/*
 * Wraps a remote host service behind a process-wide singleton: each request method builds a
 * JSONObject whose functionName entry selects the operation, adds the shared access token and its
 * own arguments, and passes the serialized string with the caller's ICallback to
 * HostRemoteControlManager.call. getInstance sets the static token and remote manager. bindService
 * must then run before openVmall, isMultipleProcessOpened or the event methods, because it stores
 * the application context and device ID that they read. Event reporting uses a lazy handshake:
 * while the static mIsInitPluginBIData flag is false, pluginEvent first calls initPluginBIData and
 * replays itself once that call succeeds. A request method that finds no remote manager sends
 * nothing and never invokes the callback.
 */
package com.huawei.smarthome.external.devicecontrol;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.VelravikApplication;

import com.velravik.sdk.utils.LogUtil;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split: the token, remote manager and init flag are static, while context, device ID and
 * plugin name sit on the instance. getInstance only ever creates one instance, so in practice
 * these are process-wide as well.
 */
public class SmarthomeManager2 {
    private static final String TAG = "SmarthomeManager";

    /**
     * Each AIDL_FUNC_ value is written under the functionName key, and each request method puts
     * exactly one of them, so that string is what tells requests with identical keys apart.
     */
    private static final String AIDL_FUNC_SET_DEV_NAME = "setDeviceName";
    private static final String AIDL_FUNC_DEL_DEVICE = "deleteDevice";
    private static final String AIDL_FUNC_SET_DEVICE_ROOM_NAME = "setDeviceRoomName";
    private static final String AIDL_FUNC_GET_DEVICE_NAME = "getDeviceName";
    private static final String AIDL_FUNC_GET_DEVICE_ROOM_NAME = "getDeviceRoomName";
    private static final String AIDL_FUNC_ADD_IR_CONTROLLER = "addIRController";
    private static final String AIDL_FUNC_DEL_IR_CONTROLLER = "delIRController";
    private static final String AIDL_FUNC_MODIFY_IR_CONTROLLER_INFO = "modifyIRControllerInfo";
    private static final String AIDL_FUNC_SYNC_IR_CONTROLLER = "syncIRController";
    private static final String AIDL_FUNC_DEL_FACE = "delFace";
    private static final String AIDL_FUNC_MODIFY_FACE_NAME = "modifyFaceName";
    private static final String AIDL_FUNC_DEL_VISIT_POINT = "delVisitPoint";
    private static final String AIDL_FUNC_MODIFY_VISIT_POINT_NAME = "modifyVisitPointName";
    private static final String AIDL_FUNC_OPEN_VMALL = "openVMall";
    private static final String AIDL_FUNC_VOICE_CONTROL = "voiceControl";
    private static final String AIDL_FUNC_GET_HMS_CODE = "getHmsCode";
    private static final String AIDL_FUNC_GET_CAMERA_LIST = "getCameraList";
    /**
     * Despite its naming style this is a JSON key, used only by voiceConrol for the product ID
     * entry.
     */
    private static final String key_device_prodid = "key_device_prodid";
    /**
     * Used as a JSON key, not as a functionName value; it carries voiceConrol's boolean argument.
     */
    private static final String AIDL_FUNC_VOICE_isStartVoiceControl = "isStartVoiceControl";
    private static final String AIDL_SET_NOTIFICATION = "setNotification";
    private static final String AIDL_INIT_PLUGIN_BI_DATA = "initPluginBIData";
    private static final String AIDL_PLUGIN_EVENT = "pluginEvent";
    private static final String AIDL_PLUGIN_VOIP_EVENT = "pluginVoipEvent";

    /**
     * Keys of the request JSON. The accessId key is added to every request and always carries
     * mAidlToken, never an accessId passed to a method.
     */
    private static final String AIDL_KEY_ACCESS_ID = "accessId";
    private static final String AIDL_KEY_ROOM_NAME = "roomName";
    private static final String AIDL_KEY_DEV_ID = "deviceId";
    private static final String AIDL_KEY_DEV_NAME = "deviceName";
    /**
     * "devId" is used by the IR sync, face and visit point requests, while the device name, room,
     * notification and camera requests use AIDL_KEY_DEV_ID ("deviceId"). DEV_ID below has the same
     * "devId" value and is used by initPluginBIData.
     */
    private static final String AIDL_KEY_IR_DEV_ID = "devId";
    private static final String AIDL_KEY_IR_DEV_SN = "devSn";
    private static final String AIDL_KEY_IR_DEV_PROD_ID = "devProdId";
    private static final String AIDL_KEY_IR_DEV_NAME = "devName";
    private static final String AIDL_KEY_IR_DEV_LOCATION = "devLocation";
    private static final String AIDL_KEY_IR_DEV_PARENT = "devParent";
    private static final String AIDL_KEY_ID = "id";
    private static final String AIDL_KEY_NAME = "name";
    private static final String AIDL_KEY_URL = "url";
    private static final String AIDL_KEY_CONTEXT = "context";
    private static final String AIDL_KEY_FUNC_NAME = "functionName";

    /**
     * Activity class names inside the host package that openVmall tries. The VMALL_ pair is tried
     * first, and the MALL_ pair only after the first start throws ActivityNotFoundException.
     */
    private static final String VMALL_DETAIL_SINGLE_PROCESS = "com.huawei.smarthome.vmall.activity.VmallDetailActivitySingleProcess";
    private static final String VMALL_DETAIL_MULTIP_PROCESS = "com.huawei.smarthome.vmall.activity.VmallDetailActivityMultipleProcess";
    private static final String MALL_DETAIL_SINGLE_PROCESS = "com.huawei.smarthome.activity.VmallDetailActivitySingleProcess";
    private static final String MALL_DETAIL_MULTIP_PROCESS = "com.huawei.smarthome.activity.VmallDetailActivityMultipleProcess";
    private static final String AIDL_PACKAGE_NAME = "com.huawei.smarthome";
    private static final String AIDL_SERVICE_ACTION = "com.huawei.smarthome.external.control";
    /**
     * setNotification sends the switch as the string "1" or "0" under "enable", not as a JSON
     * boolean.
     */
    private static final String ENABLE_PUSH = "enable";
    private static final String PUSH_ON = "1";
    private static final String PUSH_OFF = "0";

    /**
     * Guards singleton creation and the token write in getInstance, so two threads cannot each
     * create an instance.
     */
    private static final Object lockObject = new Object();
    /**
     * Static, and null until getInstance or bindService sets it. Every request method checks it
     * and otherwise sends nothing.
     */
    private static HostRemoteControlManager mRemoteManager;
    private static SmarthomeManager2 smarthomeManager;
    private Map<String, ICallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Starts as an empty string. bindService and initPluginBIData overwrite it, and pluginEvent
     * passes it to a lazy initPluginBIData, which refuses to run while it is empty.
     */
    private String mDeviceId = "";
    private String mPluginName = "";
    private String mProdId = "";

    /**
     * Null until bindService runs. openVmall and isMultipleProcessOpened dereference it without a
     * check, and initPluginBIData and most pluginEvent paths return early while it is null.
     */
    private Context context;
    // 插件名称
    private String pluginName;
    /**
     * Keys of the event requests: initPluginBIData sends devId and pluginName, and pluginEvent
     * sends subeventid, errorcode and, depending on the overload, timecost and eventString.
     */
    private static final String DEV_ID = "devId";
    private static final String PROD_ID = "prodId";
    private static final String PLUGIN_NAME = "pluginName";
    private static final String SUB_EVENT_ID = "subeventid";
    private static final String ERROR_CODE = "errorcode";
    private static final String TIME_COST = "timecost";
    private static final String EVENT_STRING = "eventString";

    private static IExternal external;
    /**
     * Static and replaced on every getInstance call, so each request carries the accessId from the
     * most recent getInstance, whichever caller supplied it.
     */
    private static String mAidlToken;

    /**
     * 获取实例
     * 使用时需要开发者传入accessToken
     */
    public static SmarthomeManager2 getInstance(String accessId) {
        synchronized (lockObject) {
            // Assigned before the null check, so even calls that reuse the existing instance
            // switch the token for all later requests. For example, getInstance("a") followed by
            // getInstance("b") makes every later request send "b".
            mAidlToken = accessId;
            if (smarthomeManager == null) {
                smarthomeManager = new SmarthomeManager2();
                // The remote manager is fetched only when the instance is first created;
                // bindService fetches it again if it is still null.
                mRemoteManager = HostRemoteControlManager.getInstance();
            }
            return smarthomeManager;
        }
    }

    /**
     * 绑定智能家居插件
     * 若已绑定则直接回调onSuccess，否则发起绑定
     */
    public void bindService(Context context, String pluginName, ICallback callback) {
        // The context is stored before the bind check, so it is updated even when the service is
        // already bound. openVmall, isMultipleProcessOpened and the event methods depend on it
        // being set here first. The singleton keeps the application context, not the caller's
        // activity.
        this.context = context.getApplicationContext();
        // Seeds mDeviceId from the application object. A later successful initPluginBIData call
        // replaces it with that call's own deviceId argument.
        mDeviceId = VelravikApplication.get().getHuaweiDeviceId();
        mPluginName = pluginName;
        this.pluginName = pluginName;
        Log.e("login", "bindService");
        if (mRemoteManager == null) {
            mRemoteManager = HostRemoteControlManager.getInstance();
        }
        // 查看当前是否已经绑定
        if (mRemoteManager.isBind()) {
            // 已绑定，不应再绑定
            Log.e("login", "isBind");

            // Already bound: the callback fires synchronously on the calling thread with code 0
            // and message "2", and no new bind is started.
            callback.onSuccess(0, "2", "");
            return;
        }
        // 绑定插件
        Log.e("login", "bindRemoteService");
        // The bind uses the caller's context as passed in, not the application context stored
        // above.
        mRemoteManager.bindRemoteService(context, callback);
    }

    //修改设备名字
    public void setDeviceName(final String deviceId, final String deviceName, ICallback callback) {
        // Same shape as every request method below: build the JSON, then call only if the remote
        // manager exists. With no manager, the callback is never invoked.
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_SET_DEV_NAME);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(AIDL_KEY_DEV_ID, deviceId);
            json.put(AIDL_KEY_DEV_NAME, deviceName);
            if (mRemoteManager != null) {
                // The request crosses to the host as one JSON string, and any reply arrives
                // through callback, not as a return value.
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除设备
     */
    public void deleteDevice(final String deviceId, ICallback callback) {
        // The only argument is the device ID; the token and function name complete the request.
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_DEVICE);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(AIDL_KEY_DEV_ID, deviceId);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改设备所属房间路径
     */
    public void setDeviceRoomName(final String deviceId, final String deviceRoomName, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_SET_DEVICE_ROOM_NAME);
            // Key order differs from setDeviceName but has no effect, since a JSON object's
            // members are unordered.
            json.put(AIDL_KEY_DEV_ID, deviceId);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(AIDL_KEY_ROOM_NAME, deviceRoomName);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备名称
     */
    public void getDeviceName(final String deviceId, ICallback callback) {
        JSONObject json = new JSONObject();
        try {

            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_DEVICE_NAME);
            json.put(AIDL_KEY_DEV_ID, deviceId);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备房间名称
     */
    public void getDeviceRoomName(final String deviceId, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_DEVICE_ROOM_NAME);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(AIDL_KEY_DEV_ID, deviceId);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加红外遥控设备
     */
    public void addIRController(final String devSn,
                                final String devProdId,
                                final String devName,
                                final String devLocation,
                                final String devParent,
                                ICallback callback) {
        // Describes the new IR controller by serial number plus product ID, name, location and
        // parent. It sends no devId, unlike syncIRController, which addresses a controller by
        // devId.
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_ADD_IR_CONTROLLER);
            json.put(AIDL_KEY_IR_DEV_SN, devSn);
            json.put(AIDL_KEY_IR_DEV_PROD_ID, devProdId);
            json.put(AIDL_KEY_IR_DEV_NAME, devName);
            json.put(AIDL_KEY_IR_DEV_LOCATION, devLocation);
            json.put(AIDL_KEY_IR_DEV_PARENT, devParent);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除红外遥控设备
     */
    public void delIRController(final String devSn, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_IR_CONTROLLER);
            // Deletion keys on the serial number alone.
            json.put(AIDL_KEY_IR_DEV_SN, devSn);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改红外遥控设备信息
     */
    public void modifyIRControllerInfo(final String devSn, final String devName, final String devLocation, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_MODIFY_IR_CONTROLLER_INFO);
            // Only name and location are sent as new values; the serial number selects the
            // controller.
            json.put(AIDL_KEY_IR_DEV_SN, devSn);
            json.put(AIDL_KEY_IR_DEV_NAME, devName);
            json.put(AIDL_KEY_IR_DEV_LOCATION, devLocation);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步红外遥控设备
     */
    public void syncIRController(final String devId, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_SYNC_IR_CONTROLLER);
            // Uses the "devId" key (AIDL_KEY_IR_DEV_ID), not "deviceId".
            json.put(AIDL_KEY_IR_DEV_ID, devId);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除人脸
     */
    public void delFace(final String devId, final String id, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_FACE);
            // A face record is addressed by its owning device under "devId" plus the record's own
            // "id".
            json.put(AIDL_KEY_IR_DEV_ID, devId);
            json.put(AIDL_KEY_ID, id);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改人脸名字
     */
    public void modifyFaceName(final String devId, final String id, final String name, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_MODIFY_FACE_NAME);
            json.put(AIDL_KEY_IR_DEV_ID, devId);
            json.put(AIDL_KEY_ID, id);
            // The new name goes under the generic "name" key, which modifyVisitPointName shares.
            json.put(AIDL_KEY_NAME, name);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除探访点
     */
    public void delVisitPoint(final String devId, final String id, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_VISIT_POINT);
            // Same key layout as delFace; only the functionName value separates deleting a visit
            // point from deleting a face.
            json.put(AIDL_KEY_IR_DEV_ID, devId);
            json.put(AIDL_KEY_ID, id);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改探访点名字
     */
    public void modifyVisitPointName(final String devId, final String id, final String name, ICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_MODIFY_VISIT_POINT_NAME);
            // Same key layout as modifyFaceName, differing only in functionName.
            json.put(AIDL_KEY_IR_DEV_ID, devId);
            json.put(AIDL_KEY_ID, id);
            json.put(AIDL_KEY_NAME, name);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an activity in the host package directly rather than going through the remote
     * manager, so it needs bindService to have stored the context. The url travels as the
     * "extra_vmall_url" extra.
     */
    public void openVmall(String url, final ICallback callback) {
        Intent intent = new Intent();
        try {
            // 拉商城新版购买链接
            if (isMultipleProcessOpened()) {
                intent.setComponent(new ComponentName(AIDL_PACKAGE_NAME, VMALL_DETAIL_SINGLE_PROCESS));
            } else {
                intent.setComponent(new ComponentName(AIDL_PACKAGE_NAME, VMALL_DETAIL_MULTIP_PROCESS));
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the stored context is the application
            // context, and starting an activity from a non-activity context without this flag
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_vmall_url", url);
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException vmallException) {
            // 拉商城老版详情页
            if (isMultipleProcessOpened()) {
                intent.setComponent(new ComponentName(AIDL_PACKAGE_NAME, MALL_DETAIL_SINGLE_PROCESS));
            } else {
                intent.setComponent(new ComponentName(AIDL_PACKAGE_NAME, MALL_DETAIL_MULTIP_PROCESS));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_vmall_url", url);
            context.startActivity(intent);
            return;
        }
    }

    /**
     * 语音控制接口
     */

    public void voiceConrol(ICallback callback, boolean isStartVoiceControl) {
        // The product ID is a fixed literal, and the start/stop flag goes as a JSON boolean under
        // the isStartVoiceControl key.
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_VOICE_CONTROL);

            json.put(key_device_prodid, "113J");
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(AIDL_FUNC_VOICE_isStartVoiceControl, isStartVoiceControl);

            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取鉴权Code
     *
     * @param callback 接口回调
     * @param appid    子应用ID
     */
    public void getHmsCode(ICallback callback, String appid) {
        // Besides the token, sends the sub-application ID under subAppId and a fixed scope string
        // under pluginHmsScope. Unlike most request methods, it logs when the manager is missing
        // or the JSON build fails.
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_HMS_CODE);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put("subAppId", appid);
            json.put("pluginHmsScope", "https://smarthome.com/auth/smarthome/devices");
            if (mRemoteManager != null) {
                LogUtil.e("getHmsCode", "getHmsCode subAppId: " + appid);
                mRemoteManager.call(json.toString(), callback);
            } else {
                LogUtil.s("getHmsCode", "SpecialVideoActivity   getHmsCode mRemoteManager == null error");
            }
        } catch (JSONException e) {
            LogUtil.s("getHmsCode", "SpecialVideoActivity   getHmsCode func JsonException error");
            e.printStackTrace();
        }
    }


    public void getCameraList(ICallback callback, String deviceId) {
        // The logging traces which path ran: built, sent, no manager, or JSON failure. The
        // callback is handed on only in the sent path.
        LogUtil.e("cameraList", "getCameraList deviceId: " + deviceId);
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_CAMERA_LIST);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(AIDL_KEY_DEV_ID, deviceId);
            LogUtil.e("cameraList", "getCameraList jsonObject built");

            if (mRemoteManager != null) {
                LogUtil.e("cameraList", "getCameraList   mRemoteManager != null    mRemoteManager.call");
                mRemoteManager.call(json.toString(), callback);
            } else {
                LogUtil.s("cameraList", "getCameraList   mRemoteManager = null    !!!!!");
                LogUtil.e("cameraList", "getCameraList   mRemoteManager = null    !!!!!");
            }
        } catch (JSONException e) {
            LogUtil.s("cameraList", "getCameraList    e.printStackTrace();    !!!!!");
            LogUtil.e("cameraList", "getCameraList    e.printStackTrace();   !!!!!");
            e.printStackTrace();
        }
    }

    /**
     * 判断应用多进程是否已开启
     */
    public boolean isMultipleProcessOpened() {
        // Reads the global integer setting webview_multiprocess, defaulting to 0 when it is
        // absent, so a missing setting counts as off. For example, 1 or 2 give true and 0 gives
        // false. Requires the context stored by bindService.
        return Settings.Global.getInt(context.getContentResolver(), "webview_multiprocess", 0) != 0;
    }



    //设置插件通知开关
    public void setNotification(final String devId, boolean enable, final ICallback callback) {
        LogUtil.d("plugin-push", "setPushState()");
        JSONObject json = new JSONObject();
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_SET_NOTIFICATION);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(AIDL_KEY_DEV_ID, devId);
            // true sends "1" and false sends "0", both as strings.
            if (enable) {
                json.put(ENABLE_PUSH, PUSH_ON);
            } else {
                json.put(ENABLE_PUSH, PUSH_OFF);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call sits outside the try, so it still runs after a JSONException, sending whichever
        // keys were put before the failure.
        if (mRemoteManager != null) {
            mRemoteManager.call(json.toString(), callback);
        }
    }

    //插件埋点初始化
    public void initPluginBIData(final String accessId, final String deviceId, final String pluginName, final ICallback callback) {
        LogUtil.d("plugin-event", "initPluginBIData()");
        LogUtil.e("plugin-event", "deviceId :" + deviceId + "pluginName : " + pluginName);

        // Returns without invoking callback when any argument is empty or context is null. In the
        // lazy path from pluginEvent, this means the event is dropped and the flag stays false, so
        // the next pluginEvent tries the initialization again.
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pluginName) || context == null) {
            LogUtil.d("plugin-event", "initPluginBIData() accessId or deviceId or pluginName or prodId or context isEmpty");
            return;
        }

        JSONObject json = new JSONObject();
        // Stored only after the checks pass, so later lazy re-initializations from pluginEvent
        // reuse these values. The accessId argument serves only the check above; the request sends
        // mAidlToken.
        this.mDeviceId = deviceId;
        this.mPluginName = pluginName;
        try {
            json.put(AIDL_KEY_FUNC_NAME, AIDL_INIT_PLUGIN_BI_DATA);
            json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            json.put(DEV_ID, deviceId);
            json.put(PLUGIN_NAME, pluginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mRemoteManager != null) {
            mRemoteManager.call(json.toString(), callback);
        }
    }

    /**
     * Reports an event with its time cost. All three overloads share this flow and differ only in
     * the keys they send.
     */
    public void pluginEvent(final String accessId, final String subeventid, final int errorcode, final long timecost, final String eventString) {
        LogUtil.e("plugin-event", "pluginEvent() timeCost");
        LogUtil.e("plugin-event", "subeventid : " + subeventid +
                "errorcode : " + errorcode +
                "timecost : " + timecost +
                "eventString : " + eventString);

        // While the flag is false, the event is not sent directly. initPluginBIData runs with the
        // stored device ID and plugin name, and its onSuccess sets the flag and calls this same
        // overload again, which now takes the else branch and sends. On failure, or when
        // initPluginBIData returns early, the event is lost. Events arriving before the first
        // initialization finishes each start their own initialization.
        if (!isInitPluginBIData()) {
            LogUtil.e("plugin-event", "isInitPluginBIData = false");
            initPluginBIData(accessId, mDeviceId, mPluginName, new ICallback() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    mIsInitPluginBIData = true;
                    pluginEvent(accessId, subeventid, errorcode, timecost, eventString);
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    mIsInitPluginBIData = false;
                }
            });
        } else {
            JSONObject json = new JSONObject();
            // An empty accessId or subeventid, or a null context, drops the event even after
            // initialization has succeeded.
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty("" + errorcode) || TextUtils.isEmpty("" + timecost) || context == null) {
                LogUtil.d("plugin-event", "pluginEvent() accessId or subeventid or errorcode or timecost or context isEmpty");
                return;
            }
            try {
                json.put(AIDL_KEY_FUNC_NAME, AIDL_PLUGIN_EVENT);
                // The accessId argument only passed the emptiness check above; the request itself
                // carries the static token.
                json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
                json.put(SUB_EVENT_ID, subeventid);
                json.put(ERROR_CODE, errorcode);
                json.put(TIME_COST, timecost);
                json.put(EVENT_STRING, eventString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mRemoteManager != null) {
                // The reply is only logged, so callers of pluginEvent get no result.
                mRemoteManager.call(json.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        LogUtil.e("plugin-event", "onSuccess");
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        LogUtil.e("plugin-event", "onFailure");
                    }
                });
            }
        }
    }

    /**
     * Same flow as the time-cost overload without the timecost key. After a successful lazy
     * initialization, its retry re-enters this overload.
     */
    public void pluginEvent(final String accessId, final String subeventid, final int errorcode, final String eventString) {
        LogUtil.e("plugin-event", "pluginEvent() eventString");
        LogUtil.e("plugin-event", "subeventid : " + subeventid +
                "errorcode : " + errorcode +
                "eventString : " + eventString);

        if (!isInitPluginBIData()) {
            LogUtil.d("plugin-event", "isInitPluginBIData = false");
            initPluginBIData(accessId, mDeviceId, mPluginName, new ICallback() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    mIsInitPluginBIData = true;
                    pluginEvent(accessId, subeventid, errorcode, eventString);
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    mIsInitPluginBIData = false;
                }
            });
        } else {
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty("" + errorcode)) {
                LogUtil.d("plugin-event", "pluginEvent() accessId or subeventid or errorcode or context isEmpty");
                return;
            }

            JSONObject json = new JSONObject();
            try {
                json.put(AIDL_KEY_FUNC_NAME, AIDL_PLUGIN_EVENT);
                json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
                json.put(SUB_EVENT_ID, subeventid);
                json.put(ERROR_CODE, errorcode);
                json.put(EVENT_STRING, eventString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        LogUtil.e("plugin-event", "onSuccess");
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        LogUtil.e("plugin-event", "onFailure");
                    }
                });
            }
        }
    }

    /**
     * Minimal form: sends only subeventid and errorcode besides the function name and token.
     */
    public void pluginEvent(final String accessId, final String subeventid, final int errorcode) {
        LogUtil.e("plugin-event", "pluginEvent()");
        LogUtil.e("plugin-event", "subeventid : " + subeventid +
                "errorcode : " + errorcode);

        if (!isInitPluginBIData()) {
            LogUtil.d("plugin-event", "isInitPluginBIData = false");
            // On success the retry re-enters this three-argument overload, so the resent request
            // carries the same two keys.
            initPluginBIData(accessId, mDeviceId, mPluginName, new ICallback() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    mIsInitPluginBIData = true;
                    pluginEvent(accessId, subeventid, errorcode);
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    mIsInitPluginBIData = false;
                }
            });
        } else {
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty("" + errorcode) || context == null) {
                LogUtil.d("plugin-event", "pluginEvent() accessId or subeventid or errorcode or context isEmpty");
                return;
            }

            JSONObject json = new JSONObject();
            try {
                json.put(AIDL_KEY_FUNC_NAME, AIDL_PLUGIN_EVENT);
                json.put(AIDL_KEY_ACCESS_ID, mAidlToken);
                json.put(SUB_EVENT_ID, subeventid);
                json.put(ERROR_CODE, errorcode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mRemoteManager != null) {
                mRemoteManager.call(json.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        LogUtil.e("plugin-event", "onSuccess");
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        LogUtil.e("plugin-event", "onFailure");
                    }
                });
            }
        }
    }

    /**
     * 判断initPluginBIData是否已初始化，先初始化initPluginBIData，再调用pluginEvent
     */
    private boolean isInitPluginBIData() {
        // Reads the public static flag, which any code can also assign. Within this class, only
        // the pluginEvent onSuccess handlers set it true, and their onFailure handlers set it
        // false.
        return mIsInitPluginBIData;
    }

    /**
     * 标记initPluginBIData是否已初始化成功
     */
    public static boolean mIsInitPluginBIData = false;
}
