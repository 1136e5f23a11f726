package com.huawei.smarthome.plugin.communicate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Stand-in for the smart-home host app's end of the plug-in bridge: the service that
 * HostRemoteControlManager binds, and that the plug-in's VOIP notifications start, by this class
 * name. The host can't be had here, and its sign-in is not rebuilt. callV2 answers each function
 * the plug-in sends from what the stand-in holds: getHmsCode hands out {@link #hmsCode} (a sign-in
 * code that the platform stand-in turns into its account); getCameraList lists the cameras added
 * with {@link #addCamera}, which setDeviceName, setDeviceRoomName and deleteDevice change; the IR
 * controller calls keep a list that syncIRController returns; every request (faces, visit points,
 * notification switch, voice control, initPluginBIData, pluginEvent...) is kept in
 * {@link #received}, in order, for a test to read. {@link #failWith} makes a function fail with
 * the host's code, e.g. -1000 from getHmsCode as an old host answers, or go unanswered.
 *
 * Use: {@link #register} does the host's part of binding under Robolectric (HostProcessApplication
 * calls it); {@link #reset} forgets everything.
 */
public class HostRemoteControlService extends Service {
    public static final int CODE_SUCCESS = 0;
    /** The host doesn't know the function: a host older than the plug-in. */
    public static final int CODE_NOT_SUPPORTED = -1000;
    /** For {@link #failWith}: the host takes the call and never answers it. */
    public static final int NO_ANSWER = Integer.MIN_VALUE;

    /** The sign-in code getHmsCode hands out. */
    public static volatile String hmsCode = "standin-hms-code";
    /** Every request the host was sent (callV2 and service starts), in order. */
    public static final List<JSONObject> received = new ArrayList<>();

    private static final List<JSONObject> cameras = new ArrayList<>();
    private static final List<JSONObject> irControllers = new ArrayList<>();
    private static final Map<String, Integer> failures = new HashMap<>();

    private final IHostRemoteControlInterface.Stub binder = new IHostRemoteControlInterface.Stub() {
        @Override
        public void callV2(String paramJsonStr, IRemoteControlCallback callback) throws RemoteException {
            String function = null;
            String data = null;
            Integer failure;
            synchronized (received) {
                try {
                    JSONObject request = new JSONObject(paramJsonStr);
                    received.add(request);
                    function = request.optString("functionName");
                    failure = failures.get(function);
                    if (failure == null) {
                        data = answer(function, request);
                        failure = data == null ? CODE_NOT_SUPPORTED : null;
                    }
                } catch (JSONException e) {
                    failure = -1;
                    data = e.getMessage();
                }
            }
            if (callback == null || failure != null && failure == NO_ANSWER) {
                return;
            }
            if (failure != null) {
                callback.onFailure(failure, "host error", data);
            } else if ("getHmsCode".equals(function)) {
                callback.onSuccess(CODE_SUCCESS, hmsCode, "");
            } else {
                callback.onSuccess(CODE_SUCCESS, "success", data);
            }
        }
    };

    /**
     * Registers this service for Robolectric's bindService in app, so that a bind to its class
     * name connects to a running instance.
     */
    public static HostRemoteControlService register(Application app) {
        HostRemoteControlService service = Robolectric.setupService(HostRemoteControlService.class);
        ComponentName name = new ComponentName(app, HostRemoteControlService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
        return service;
    }

    /** Adds a camera to the host's list: its host id, platform (vendor) id, name and the user's role. */
    public static void addCamera(String deviceId, String vendorDeviceId, String deviceName, String role) {
        synchronized (received) {
            try {
                cameras.add(new JSONObject().put("deviceId", deviceId).put("vendorDeviceId", vendorDeviceId)
                        .put("deviceName", deviceName).put("role", role));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Makes every later call of function fail with code; a null code lets it succeed again. */
    public static void failWith(String function, Integer code) {
        synchronized (received) {
            if (code == null) {
                failures.remove(function);
            } else {
                failures.put(function, code);
            }
        }
    }

    /** The last request of function the host was sent, or null. */
    public static JSONObject lastRequest(String function) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (function.equals(received.get(i).optString("functionName"))) {
                    return received.get(i);
                }
            }
            return null;
        }
    }

    public static void reset() {
        synchronized (received) {
            hmsCode = "standin-hms-code";
            received.clear();
            cameras.clear();
            irControllers.clear();
            failures.clear();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String params = intent == null ? null : intent.getStringExtra("paramsJsonString");
        if (params != null) {
            synchronized (received) {
                try {
                    received.add(new JSONObject(params));
                } catch (JSONException ignored) {
                    // A start without a JSON request asks nothing of the host.
                }
            }
        }
        return START_NOT_STICKY;
    }

    private static JSONObject findCamera(String deviceId) throws JSONException {
        for (JSONObject camera : cameras) {
            if (camera.getString("deviceId").equals(deviceId)) {
                return camera;
            }
        }
        return new JSONObject();
    }

    /**
     * Does what function asks and returns the answer's data, or null for a function this host
     * doesn't know (called under the lock).
     */
    private static String answer(String function, JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        switch (function) {
            case "getHmsCode":
                return "";
            case "getCameraList":
                return new JSONArray(cameras).toString();
            case "getDeviceName":
                return findCamera(deviceId).optString("deviceName");
            case "getDeviceRoomName":
                return findCamera(deviceId).optString("roomName");
            case "setDeviceName":
                findCamera(deviceId).put("deviceName", request.optString("deviceName"));
                return "";
            case "setDeviceRoomName":
                findCamera(deviceId).put("roomName", request.optString("roomName"));
                return "";
            case "deleteDevice":
                cameras.remove(findCamera(deviceId));
                return "";
            case "addIRController":
                irControllers.add(new JSONObject().put("devSn", request.optString("devSn"))
                        .put("velravik_uid", request.optString("devSn")).put("hw_uid", UUID.randomUUID().toString())
                        .put("prodId", request.optString("devProdId")).put("devName", request.optString("devName"))
                        .put("devLocation", request.optString("devLocation")).put("devParent", request.optString("devParent")));
                return "";
            case "modifyIRControllerInfo":
                for (JSONObject controller : irControllers) {
                    if (controller.getString("devSn").equals(request.optString("devSn"))) {
                        controller.put("devName", request.optString("devName")).put("devLocation", request.optString("devLocation"));
                    }
                }
                return "";
            case "delIRController":
                for (Iterator<JSONObject> it = irControllers.iterator(); it.hasNext(); ) {
                    if (it.next().getString("devSn").equals(request.optString("devSn"))) {
                        it.remove();
                    }
                }
                return "";
            case "syncIRController":
                JSONArray list = new JSONArray();
                for (JSONObject controller : irControllers) {
                    if (controller.getString("devParent").equals(request.optString("devId"))) {
                        list.put(controller);
                    }
                }
                return list.toString();
            case "delFace":
            case "modifyFaceName":
            case "delVisitPoint":
            case "modifyVisitPointName":
            case "setNotification":
            case "voiceControl":
            case "initPluginBIData":
            case "pluginEvent":
                return "";
            default:
                return null;
        }
    }
}
