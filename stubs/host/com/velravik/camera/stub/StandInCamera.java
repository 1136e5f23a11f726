/*
 * Keeps simulated cameras in memory, keyed by device id. handle parses the device info and request
 * JSON, handles CloseAllConn itself, answers an unknown id with CODE_TIMEOUT, and otherwise has
 * the camera answer the command under that camera's own lock, as a JSON object whose "code" is 0
 * on success. Each camera copies its settings from FACTORY_SETTINGS, and any SetX or GetX command
 * with no case of its own stores or reads setting X. All cameras share the callbacks and the user
 * token, which the shadow classes write into static fields. One daemon scheduler thread runs every
 * camera's video and audio streams and the connection reports after a reboot.
 */
package com.velravik.camera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.stub.StandInMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the camera and its native device library (velravik_sdk_device), which can't be had
 * here; no codec or renderer is rebuilt. ShadowDeviceManager and ShadowBaseCmd give it the native
 * side. Each camera added keeps its settings in memory (alarm levels, flip, LED, night vision,
 * volume, status, direction, presets, cruise, home-guard and recording plans) and an SD card with
 * a few recordings; it answers each command from them and keeps what a set command sends,
 * reports connection changes, and sends video frames (StandInMedia's format) and PCM audio to the
 * registered callbacks while it streams.
 *
 * Use: StandInCamera.add(deviceId) before the plug-in reaches that device; setOnline(false) takes
 * it off line, requireToken(t) makes it refuse commands (code 2) until SdkManager.setUser passes
 * t, refuseToken(t) makes it refuse them while the user's token is t, getSetting(name) reads a
 * setting back, reset() forgets every camera.
 */
public class StandInCamera {
    public static final int CODE_AUTH = 2;
    /** The connection to an unknown or off-line camera times out. */
    public static final int CODE_TIMEOUT = 3001;
    /** The request names a command, preset or setting the camera doesn't have. */
    public static final int CODE_INVALID = 1;
    public static final int CODE_NO_SDCARD = 8750;
    public static final int CODE_FORMATTING = 8751;
    public static final int CODE_ALREADY_CALIBRATING = 20183;
    public static final int CODE_CALIBRATING = 20184;

    private static final long CALIBRATION_MS = 3000;
    private static final long FORMAT_MS = 3000;
    private static final long REBOOT_MS = 1000;
    private static final int SD_SIZE_MB = 30000;
    private static final int MB_PER_MINUTE = 8;
    private static final String FACTORY_SETTINGS = """
            {"Alarm": {"motion_detection": "Medium", "opensound_detection": "Close", "pir_detection": "Close",
                       "person_detection": "Close", "baby_cry_detection": "Close", "shadow_detection": "Close",
                       "smoke_detection": "Close", "openi2o_detection": "Close", "other_detection": "Close",
                       "has_person_detection": true, "has_baby_cry_detection": true, "has_pir_detection": false},
             "Flip": {"flip_type": "UPRIGHT"},
             "Icr": {"mode": 3},
             "LedStatus": {"status": 1},
             "MotionTrackStatus": {"status": "CLOSE"},
             "DevStatus": {"status": 0},
             "DeviceVolume": {"sound_volume": 60},
             "DVKitStatus": {"status": 0},
             "DevDirection": {"angle_x": 180, "angle_y": 45},
             "CruiseConf": {"mode": 0, "has_status": true, "status": 0, "has_stay_duration": true, "stay_duration": 10},
             "CruisePlan": {"cr_plans_count": 1, "cr_plans": [{"plan_no": 1, "start_time": "08:00:00", "end_time": "20:00:00",
                            "week": [1, 1, 1, 1, 1, 1, 1], "has_cruise_interval": false, "cruise_interval": 0}]},
             "RecordPlan": {"rec_plans_count": 1, "rec_plans": [{"record_no": 1, "start_time": "00:00:00",
                            "end_time": "24:00:00", "status_open": true, "week": ["Monday", "Tuesday",
                            "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"]}]},
             "SafeGuardPlan": {"openStatus": false, "plans": [{"planNo": 1, "startTime": "00:00:00", "keepTime": "24:00:00",
                               "days": 7, "planExistOfDays": [true, true, true, true, true, true, true], "openStatus": true}],
                               "item": {"motionDetectionLevel": 2,
                               "soundDetectionLevel": 0, "babyCryDetection": 0, "personDetection": 0}},
             "PSP": {"psp": []},
             "BaseInfo": {"api_ver": "1.0.180601"},
             "NetInfo": {"ipaddr": "127.0.0.1"},
             "Wifi": {"essid": "StandIn", "bssid": "02:00:00:00:00:01", "rssi": -48},
             "Layout": {"matrix_x": 1, "matrix_y": 1, "chans": [1]},
             "FuncList": {"methods": ["PtzCtrl", "TriggerPtzCalib", "GetLedStatus", "SetLedStatus", "GetIcr", "SetIcr",
                          "GetMotionTrackStatus", "SetMotionTrackStatus", "GetDVKitStatus", "SetDVKitStatus"]}}
            """;

    static volatile OnConnectionStatusCallback connectionCallback;
    static volatile OnVideoDataCallback videoCallback;
    static volatile OnAudioDataCallback audioCallback;
    static volatile String userToken;

    private static final JsonParser PARSER = new JsonParser();
    private static final Map<String, StandInCamera> CAMERAS = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService PUMP = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "StandInCamera");
        thread.setDaemon(true);
        return thread;
    });

    private final String deviceId;
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<Integer, JsonElement> presetPositions = new HashMap<>();
    /** Recordings on the SD card, each {start, length} in seconds. */
    private final List<long[]> recordings = new ArrayList<>();
    private boolean online = true;
    private boolean sdCard = true;
    private String requiredToken;
    private String refusedToken;
    private long calibratingUntil;
    private long formatStart;
    private ScheduledFuture<?> video;
    private ScheduledFuture<?> audio;
    private boolean talkBack;
    private long talkBackBytes;

    private StandInCamera(String deviceId) {
        this.deviceId = deviceId;
        factoryReset();
        long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
        for (int day = 3; day >= 0; day--) {
            long midnight = today - day * 86400L;
            recordings.add(new long[]{midnight + 8 * 3600, 600});
            recordings.add(new long[]{midnight + 12 * 3600, 1800});
        }
    }

    /**
     * An on-line camera with factory settings and an SD card holding two recordings a day for the
     * last four days; replaces a camera of the same id.
     */
    public static StandInCamera add(String deviceId) {
        StandInCamera camera = new StandInCamera(deviceId);
        StandInCamera old = CAMERAS.put(deviceId, camera);
        if (old != null) {
            old.stopStreams();
        }
        return camera;
    }

    public static StandInCamera get(String deviceId) {
        return CAMERAS.get(deviceId);
    }

    public static void reset() {
        stopAll();
        CAMERAS.clear();
    }

    /**
     * Reports the change to the connection callback; an off-line camera stops streaming and lets
     * every command time out.
     */
    public void setOnline(boolean online) {
        synchronized (this) {
            this.online = online;
            if (!online) {
                stopStreams();
            }
        }
        reportConnection(online);
    }

    public synchronized void requireToken(String token) {
        requiredToken = token;
    }

    public synchronized void refuseToken(String token) {
        refusedToken = token;
    }

    public synchronized void removeSdCard() {
        sdCard = false;
    }

    public synchronized long getTalkBackBytes() {
        return talkBackBytes;
    }

    /** A copy of setting name (what the last SetX command left, e.g. "Video"), or null. */
    public synchronized JsonObject getSetting(String name) {
        JsonObject setting = settings.get(name);
        return setting == null ? null : setting.deepCopy();
    }

    static String handle(String cmd, String deviceInfo, String request) {
        JsonObject info = PARSER.parse(deviceInfo).getAsJsonObject();
        JsonObject req = PARSER.parse(request).getAsJsonObject();
        if ("CloseAllConn".equals(cmd)) {
            stopAll();
            return code(0).toString();
        }
        StandInCamera camera = info.has("device_id") ? CAMERAS.get(info.get("device_id").getAsString()) : null;
        return (camera == null ? code(CODE_TIMEOUT) : camera.answer(cmd, req)).toString();
    }

    private synchronized JsonObject answer(String cmd, JsonObject req) {
        if (!online) {
            return code(CODE_TIMEOUT);
        }
        if (requiredToken != null && !requiredToken.equals(userToken) || refusedToken != null && refusedToken.equals(userToken)) {
            return code(CODE_AUTH);
        }
        boolean calibrating = System.currentTimeMillis() < calibratingUntil;
        if (calibrating && (cmd.equals("PtzCtrl") || cmd.contains("PSP") || cmd.equals("SetDevDirection") || cmd.equals("DrawPanoramic"))) {
            return code(CODE_CALIBRATING);
        }
        switch (cmd) {
            case "PtzCtrl":
                move(req.get("code").getAsString());
                return code(0);
            case "TriggerPtzCalib":
                if (calibrating) {
                    return code(CODE_ALREADY_CALIBRATING);
                }
                calibratingUntil = System.currentTimeMillis() + CALIBRATION_MS;
                settings.put("DevDirection", PARSER.parse(FACTORY_SETTINGS).getAsJsonObject().getAsJsonObject("DevDirection"));
                return code(0);
            case "GetPtzCalibStatus":
                return with(code(0), "status", calibrating ? 1 : 0);
            case "SetPSP":
                return setPreset(req.getAsJsonObject("psp"));
            case "CallPSP":
                JsonElement position = presetPositions.get(req.get("psp_id").getAsInt());
                if (position == null) {
                    return code(CODE_INVALID);
                }
                settings.put("DevDirection", position.deepCopy().getAsJsonObject());
                return code(0);
            case "SetCruisePlan":
                return upsert("CruisePlan", "cr_plans", "plan_no", req.getAsJsonObject("cruisePlan"));
            case "SetRecordPlan":
                return upsert("RecordPlan", "rec_plans", "record_no", req.getAsJsonObject("recordPlan"));
            case "GetSdcStatus":
                return sdcStatus();
            case "SdFormat":
            case "RecordList":
            case "GetRecordPeriod":
            case "PlayRecord":
                return sdCommand(cmd, req);
            case "StartVideo":
                startVideo(System.currentTimeMillis());
                return code(0);
            case "StopVideo":
            case "StopPlayRecord":
            case "CloseConn":
                stopStreams();
                return code(0);
            case "StartAudio":
                if (audio == null) {
                    audio = PUMP.scheduleAtFixedRate(this::sendAudio, 0, 40, TimeUnit.MILLISECONDS);
                }
                return code(0);
            case "StartTalkBack":
                talkBack = true;
                return code(0);
            case "StopTalkBack":
                talkBack = false;
                return code(0);
            case "SendMediaData":
                if (!talkBack) {
                    return code(CODE_INVALID);
                }
                talkBackBytes += req.getAsJsonObject("data").get("size").getAsInt();
                return code(0);
            case "DeviceReboot":
                stopStreams();
                PUMP.execute(() -> reportConnection(false));
                PUMP.schedule(() -> reportConnection(online), REBOOT_MS, TimeUnit.MILLISECONDS);
                return code(0);
            case "DeviceReset":
                factoryReset();
                return code(0);
            case "GetConnectionInfo":
                return connectionInfo();
            case "SendDanaData":
            case "DrawPanoramic":
                return code(0);
            default:
                return setting(cmd, req);
        }
    }

    /**
     * SetX stores the request's fields as setting X; GetX answers with setting X.
     */
    private JsonObject setting(String cmd, JsonObject req) {
        if (cmd.startsWith("Set")) {
            JsonObject setting = settings.computeIfAbsent(cmd.substring(3), k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                if (!e.getKey().equals("ch_no") && !e.getKey().equals("channelNo")) {
                    setting.add(e.getKey(), e.getValue());
                }
            }
            return code(0);
        }
        JsonObject setting = cmd.startsWith("Get") ? settings.get(cmd.substring(3)) : null;
        if (setting == null) {
            return code(CODE_INVALID);
        }
        JsonObject reply = setting.deepCopy();
        reply.addProperty("code", 0);
        return reply;
    }

    private void factoryReset() {
        settings.clear();
        for (Map.Entry<String, JsonElement> e : PARSER.parse(FACTORY_SETTINGS).getAsJsonObject().entrySet()) {
            settings.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        presetPositions.clear();
    }

    private void move(String ptz) {
        JsonObject direction = settings.get("DevDirection");
        int x = direction.get("angle_x").getAsInt();
        int y = direction.get("angle_y").getAsInt();
        if (ptz.contains("LEFT")) {
            x = Math.max(0, x - 5);
        } else if (ptz.contains("RIGHT")) {
            x = Math.min(355, x + 5);
        }
        if (ptz.startsWith("MOVE_UP")) {
            y = Math.min(90, y + 5);
        } else if (ptz.startsWith("MOVE_DOWN")) {
            y = Math.max(0, y - 5);
        }
        direction.addProperty("angle_x", x);
        direction.addProperty("angle_y", y);
    }

    /**
     * A set preset remembers the current direction for CallPSP; is_set false clears the slot.
     */
    private JsonObject setPreset(JsonObject psp) {
        int id = psp.get("psp_id").getAsInt();
        JsonArray presets = settings.get("PSP").getAsJsonArray("psp");
        for (int i = presets.size() - 1; i >= 0; i--) {
            if (presets.get(i).getAsJsonObject().get("psp_id").getAsInt() == id) {
                presets.remove(i);
            }
        }
        if (psp.has("is_set") && psp.get("is_set").getAsBoolean()) {
            presets.add(psp);
            presetPositions.put(id, settings.get("DevDirection").deepCopy());
        } else {
            presetPositions.remove(id);
        }
        return code(0);
    }

    /**
     * Replaces the plan with the same number in setting's list, or adds it, and updates the count.
     */
    private JsonObject upsert(String setting, String list, String key, JsonObject plan) {
        JsonArray plans = settings.get(setting).getAsJsonArray(list);
        for (int i = plans.size() - 1; i >= 0; i--) {
            if (plans.get(i).getAsJsonObject().get(key).getAsInt() == plan.get(key).getAsInt()) {
                plans.remove(i);
            }
        }
        plans.add(plan);
        settings.get(setting).addProperty(list + "_count", plans.size());
        return code(0);
    }

    private boolean formatting() {
        return System.currentTimeMillis() - formatStart < FORMAT_MS;
    }

    private JsonObject sdcStatus() {
        JsonObject reply = code(0);
        if (!sdCard) {
            return with(reply, "status", 1);
        }
        long minutes = 0;
        for (long[] recording : recordings) {
            minutes += recording[1] / 60;
        }
        with(reply, "sdSize", SD_SIZE_MB);
        with(reply, "sdFree", (int) (SD_SIZE_MB - minutes * MB_PER_MINUTE));
        with(reply, "formatProgress", formatting() ? (int) ((System.currentTimeMillis() - formatStart) * 100 / FORMAT_MS) : 100);
        return with(reply, "status", formatting() ? 3 : 2);
    }

    private JsonObject sdCommand(String cmd, JsonObject req) {
        if (!sdCard) {
            return code(CODE_NO_SDCARD);
        }
        if (formatting()) {
            return code(CODE_FORMATTING);
        }
        switch (cmd) {
            case "SdFormat":
                stopStreams();
                recordings.clear();
                formatStart = System.currentTimeMillis();
                return code(0);
            case "RecordList":
                long from = req.get("last_time").getAsLong();
                JsonArray list = new JsonArray();
                for (long[] recording : recordings) {
                    if (recording[0] + recording[1] > from && list.size() < req.get("get_num").getAsInt()) {
                        JsonObject info = new JsonObject();
                        info.addProperty("start_time", recording[0]);
                        info.addProperty("length", recording[1]);
                        info.addProperty("record_type", 1);
                        list.add(info);
                    }
                }
                JsonObject reply = code(0);
                reply.add("rec_lists", list);
                return reply;
            case "GetRecordPeriod":
                long start = req.get("start_time").getAsLong() / 1000;
                long end = req.get("end_time").getAsLong() / 1000;
                long period = req.get("period").getAsLong() / 1000;
                JsonArray status = new JsonArray();
                for (long t = start; t < end; t += period) {
                    boolean found = false;
                    for (long[] recording : recordings) {
                        found |= recording[0] < t + period && recording[0] + recording[1] > t;
                    }
                    status.add(found ? 1 : 0);
                }
                JsonObject periods = code(0);
                periods.add("status", status);
                return periods;
            default:
                startVideo(req.get("time_stamp").getAsLong() * 1000);
                return code(0);
        }
    }

    private JsonObject connectionInfo() {
        JsonObject reply = code(0);
        JsonArray ids = new JsonArray();
        JsonArray status = new JsonArray();
        if (video != null) {
            ids.add("app");
            status.add(0x02 | (audio != null ? 0x01 : 0));
        }
        reply.addProperty("user_ids_count", ids.size());
        reply.add("user_ids", ids);
        reply.add("user_avstatus", status);
        return reply;
    }

    /**
     * 15 frames a second of 640x360 pictures, a key frame every second, stamped from time on (ms);
     * the first comes a frame's time after the command that starts the stream, which is answered
     * before the camera streams.
     */
    private void startVideo(final long time) {
        if (video != null) {
            video.cancel(false);
        }
        final int[] sequence = {0};
        video = PUMP.scheduleAtFixedRate(() -> {
            int i = sequence[0]++;
            boolean key = i % 15 == 0;
            AvData frame = frame(DataType.VIDEO_DATA, DataCode.H264, StandInMedia.videoFrame(640, 360, key, i, 1024), time + i * 66L);
            frame.setKey_frame(key ? 1 : 0);
            OnVideoDataCallback callback = videoCallback;
            if (callback != null) {
                callback.onRecieve(deviceId, MsgType.video_stream, frame);
            }
        }, 66, 66, TimeUnit.MILLISECONDS);
    }

    /**
     * 40 ms of 8 kHz 16-bit silence.
     */
    private void sendAudio() {
        OnAudioDataCallback callback = audioCallback;
        if (callback != null) {
            callback.onRecieve(deviceId, MsgType.audio_stream, frame(DataType.AUDIO_DATA, DataCode.PCM, new byte[640], System.currentTimeMillis()));
        }
    }

    private static AvData frame(DataType type, DataCode code, byte[] data, long time) {
        AvData frame = new AvData();
        frame.setCh_no(1);
        frame.setData_type(type);
        frame.setData_code(code);
        frame.setData(data);
        frame.setSize(data.length);
        frame.setTime_stamp(time);
        return frame;
    }

    private synchronized void stopStreams() {
        if (video != null) {
            video.cancel(false);
            video = null;
        }
        if (audio != null) {
            audio.cancel(false);
            audio = null;
        }
        talkBack = false;
    }

    static void stopAll() {
        for (StandInCamera camera : CAMERAS.values()) {
            camera.stopStreams();
        }
    }

    private void reportConnection(boolean connected) {
        OnConnectionStatusCallback callback = connectionCallback;
        if (callback != null) {
            callback.onChanged(deviceId, connected ? 1 : 0);
        }
    }

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private static JsonObject with(JsonObject reply, String key, int value) {
        reply.addProperty(key, value);
        return reply;
    }
}
