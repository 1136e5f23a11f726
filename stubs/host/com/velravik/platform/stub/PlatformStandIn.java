/*
 * Both servers hand every request to answer, which serves the DNS query, the health check, files,
 * the pay page and the collector by path; any other path's last segment is taken as the command
 * name, the session is resolved (except for ProduceAccessToken and UserLogin), and command runs
 * while holding this object's lock, with its result wrapped in code 0 and the call's request_id. A
 * Refusal becomes a reply carrying only its code, and any other runtime error becomes an HTTP 500.
 */
package com.velravik.platform.stub;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.video.stub.StandInMedia;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the vendor's platform server, which commands cameras and can't be had here: its
 * accounts, devices, alarm and system messages, faces, push settings and safeguard plans, cloud
 * storage (state, records and their files, security tokens), firmware check, IoT and blob data,
 * HTTP-DNS, the net-port health check, the event collector with its log uploads, and the pay
 * server's order page. It listens on 127.0.0.1:8080, where the SDK's config asset
 * (conf/client_id_type.conf) sends the HTTP-DNS query and the net-port check finds the platform,
 * and on port 80, where the DNS answer's address leads without a port (the event collector); its
 * DNS answer names this machine for every platform host. Every command of the
 * SDK's Retrofit interfaces is answered from an in-memory store, so what the plug-in sets it reads
 * back; an unknown device, message, face or plan gets {@link #NOT_FOUND}, an unknown session
 * {@link #TOKEN_EXPIRED}.
 *
 * Cloud purchase answers unpaid: no camera has cloud storage (a camera never subscribed has one
 * unused service record), orders and the free service are
 * refused ({@link #UNPAID}), the pay server's order page takes no payment, and record lists and
 * tokens need an active subscription ({@link #NO_RECORD} otherwise); only a test may give a camera
 * one, by setting {@link Camera#cloudExpire}. Record files are StandInMedia cloud records cut into
 * {@link #SEGMENT_MS} pieces named by an 8-digit sequence number and served with Range; alarm
 * snapshots are one StandInMedia key frame; preset-point pictures and the panorama are served as
 * the Base64 text they were uploaded as, which is how the app reads them back.
 *
 * Use: {@link #start()} (the start example and the tests that need it; not the app), then
 * {@link #addUser} with the sign-in code the host's stand-in hands out, {@link #addCamera},
 * {@link #addAlarmMessage}, {@link #addFace}, {@link #addCloudRecord}, {@link #addPanorama}; the
 * records' public fields are the store (set a firmware update with {@link Camera#newFirmware});
 * {@link #stop()}.
 */
public class PlatformStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8080;
    /** The default HTTP port, which an address with no port leads to. */
    public static final int DEFAULT_PORT = 80;

    /** No such device, message, face, plan or user. */
    public static final int NOT_FOUND = 2002;
    /** The camera is bound to another account. */
    public static final int OWNED_BY_OTHER = 2003;
    /** Unknown sign-in code, or wrong name or password. */
    public static final int SIGN_IN_REFUSED = 2004;
    /** The main camera, not yet bound, is off line. */
    public static final int FIRST_OFFLINE = 100014;
    /** Nothing was paid for. */
    public static final int UNPAID = 2005;
    /** No cloud subscription, or no record at that time. */
    public static final int NO_RECORD = 80010;
    public static final int TOKEN_EXPIRED = 80021;

    public static final long SEGMENT_MS = 10_000;
    private static final int WIDTH = 640;
    private static final int HEIGHT = 360;
    private static final long DAY = 24 * 3600 * 1000L;
    /** An alarm's clip: the cloud record from its time on, this long at most. */
    private static final long CLIP_MS = 60_000;
    private static final Gson GSON = new Gson();
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static PlatformStandIn running;

    static {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    /** Accounts by user id. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Cameras by device id. */
    public final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** Events posted to the collector, in order. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** Log files uploaded to a push url, decrypted. */
    public final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    /** Share permissions each product class offers: class code to the permission JSON. */
    public final Map<String, String> classPermissions = new ConcurrentHashMap<>();

    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> reportData = new HashMap<>();
    private final Map<String, String> uploadKeys = new HashMap<>();
    private final String secret = UUID.randomUUID().toString();
    private final MockWebServer server = new MockWebServer();
    private final MockWebServer defaultPortServer = new MockWebServer();
    private int nextId = 1;

    /** An account. */
    public static class User {
        public final String id;
        public final String signInCode;
        public String name;
        /** For a name-and-password sign-in; null for none. */
        public String password;
        /** For such a vendor account: the host's account linked to it, whose sign-in code then reaches it; null for none. */
        public User hostAccount;
        /** The AI agreement: 0 not answered, 1 accepted, 2 refused. */
        public int aiAgreement;
        public int pushStatus = 1;
        /** Only a test sets it: the account pays by subscription. */
        public boolean autoPay;
        public JsonObject location;
        public final Map<String, FaceUser> faces = new LinkedHashMap<>();
        public final Set<String> likedDevices = new HashSet<>();
        public final List<JsonObject> systemMessages = new ArrayList<>();
        public final Map<String, JsonObject> objects = new LinkedHashMap<>();

        User(String id, String signInCode, String name) {
            this.id = id;
            this.signInCode = signInCode;
            this.name = name;
        }
    }

    /** A face the account has named, with its pictures (face image ids). */
    public static class FaceUser {
        public final String id;
        public String name;
        public final List<String> images = new ArrayList<>();

        FaceUser(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A camera and what the platform keeps for it. */
    public static class Camera {
        public final String id;
        /** The account it is bound to; null while unbound. */
        public User owner;
        public String name;
        public String room = "";
        public String classCode = "10101";
        public String model = "C314";
        public String mac = "02:00:00:00:03:14";
        public String sn;
        public String galleryId;
        public String productConfig = "{\"10101\":{\"hw_feature\":[20,22,32,34,35,36,41,42,43,44,46],\"sw_feature\":[61,63]}}";
        /** OnlineType: 0 off line, 1 on line, 2 asleep. */
        public int online = 1;
        public String firmware = "1.0.0.212";
        /** A firmware version the platform offers; null for none newer. */
        public String newFirmware;
        /** Accounts it is shared with: user id to the permissions given (the platform's JSON). */
        public final Map<String, String> shares = new LinkedHashMap<>();
        public int shareCvrMsg;
        /** The push switch; null until set. */
        public Integer pushSwitch;
        public int pushDuration;
        public final Map<String, Integer> pushTypes = new LinkedHashMap<>();
        /** Push time plans; plan 1, all day every day, is there from the start. */
        public final List<JsonObject> plans = new ArrayList<>();
        public int faceRecognition;
        public JsonArray visitPoints = new JsonArray();
        public final Map<Integer, String> customData = new HashMap<>();
        public String panoramaMd5 = "";
        /** Cloud storage, in ms; 0 for never subscribed. Only a test sets a subscription. */
        public long cloudStart;
        public long cloudExpire;
        public int cycleDays = 7;
        public boolean cloudPaused;
        /** The free trial: state 0 is still available. */
        public int trialState;
        public int trialDays = 7;
        public final List<Record> records = new ArrayList<>();
        /** The last door-bell call: its MsgStatus and its start (ms). */
        public int callStatus;
        public long callTime;
        /** Messages created up to this time (ms) count as read. */
        public long msgReadTime;
        public final List<Long> watchTimes = new ArrayList<>();
        /** Infrared sub-devices of this camera as an IR hub. */
        public final List<JsonObject> infrared = new ArrayList<>();

        Camera(String id, User owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.sn = "SN" + id;
            this.galleryId = "gallery-" + id;
            plans.add(obj("plan_id", 1, "item_switch", true, "start_time", "00:00", "end_time", "24:00",
                    "weekday", new int[]{1, 1, 1, 1, 1, 1, 1}, "weekday_count", 7));
        }
    }

    /** An alarm message of a camera; it has a snapshot, and a clip where a cloud record covers it. */
    public static class Message {
        public final long id;
        public final String deviceId;
        public final int type;
        public final long createTime;
        public String title = "";
        public String body = "";
        /** For a FACE_DETECT message: the face recognised, or null for a stranger. */
        public FaceUser face;
        public boolean read;
        public int status;
        public int doorbellState;

        Message(long id, String deviceId, int type, long createTime) {
            this.id = id;
            this.deviceId = deviceId;
            this.type = type;
            this.createTime = createTime;
        }
    }

    /** A cloud record of a camera: start and length in ms, CloudRecordType number. */
    public static class Record {
        public final long start;
        public final long length;
        public final int type;

        Record(long start, long length, int type) {
            this.start = start;
            this.length = length;
            this.type = type;
        }
    }

    /** One record file: a piece of a record. */
    private static class Segment {
        final Record record;
        final long start;
        final long length;
        final int seq;

        Segment(Record record, long start, long length, int seq) {
            this.record = record;
            this.start = start;
            this.length = length;
            this.seq = seq;
        }
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code) {
            super("platform code " + code, null, false, false);
            this.code = code;
        }
    }

    /** Starts a new, empty stand-in (stopping the one running) and waits for the SDK's DNS. */
    public static synchronized PlatformStandIn start() {
        if (running != null) {
            running.stop();
        }
        final PlatformStandIn platform = new PlatformStandIn();
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return platform.answer(request);
            }
        };
        platform.server.setDispatcher(dispatcher);
        platform.defaultPortServer.setDispatcher(dispatcher);
        try {
            platform.server.start(InetAddress.getByName(HOST), PORT);
            platform.defaultPortServer.start(InetAddress.getByName(HOST), DEFAULT_PORT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        running = platform;
        awaitHosts();
        return platform;
    }

    /** The stand-in running, or null. */
    public static synchronized PlatformStandIn get() {
        return running;
    }

    public void stop() {
        synchronized (PlatformStandIn.class) {
            if (running == this) {
                running = null;
            }
        }
        try {
            server.shutdown();
            defaultPortServer.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The HTTP-DNS answer: every platform host the SDK's config names is at this machine. */
    public static String hostsAnswer() {
        Context context = Velravik.get().getBuilder().getContext();
        ConfigParseHelper config = ConfigParseHelper.getInstance();
        JsonObject hosts = new JsonObject();
        try {
            for (String host : new String[]{config.getAppApiAddr(context), config.getAppPolicyAddr(context),
                    config.getAppBlobAddr(context), config.getFaceRecAddr(context)}) {
                hosts.addProperty(host, "http://" + HOST);
            }
        } catch (DanaConfigVerifyError e) {
            throw new IllegalStateException(e);
        }
        return obj("code", 0, "body", hosts).toString();
    }

    /**
     * Waits up to 10 s until the SDK, once installed, has its platform hosts from the HTTP-DNS,
     * and asks again after a failed query (one sent before a stand-in listened).
     */
    public static void awaitHosts() {
        if (Velravik.get().getBuilder() == null) {
            return;
        }
        DnsManager dns = DnsManager.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while (dns.getParseState() != DnsManager.DNS_SUCCESS && System.currentTimeMillis() < end) {
            if (dns.getParseState() != DnsManager.DNS_PARSING) {
                dns.parse();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + PORT;
    }

    /** An account that the sign-in code signInCode (the host's getHmsCode) reaches. */
    public synchronized User addUser(String signInCode, String name) {
        User user = new User("user" + nextId++, signInCode, name);
        users.put(user.id, user);
        return user;
    }

    /** A camera with platform id deviceId, bound to owner (null: unbound). */
    public synchronized Camera addCamera(String deviceId, User owner, String name) {
        Camera camera = new Camera(deviceId, owner, name);
        cameras.put(deviceId, camera);
        return camera;
    }

    public synchronized Message addAlarmMessage(String deviceId, PushMsgType type, long createTime) {
        Message message = new Message(nextId++, camera(deviceId).id, type.getNum(), createTime);
        messages.add(message);
        return message;
    }

    /** A face the user names, with one picture. */
    public synchronized FaceUser addFace(User user, String name) {
        FaceUser face = new FaceUser("face" + nextId++, name);
        face.images.add(storeFaceImage(picture()));
        user.faces.put(face.id, face);
        return face;
    }

    /** The camera's panorama picture, kept as the camera's upload leaves it (Base64 text and the MD5). */
    public synchronized byte[] addPanorama(String deviceId) {
        byte[] image = picture();
        files.put("/files/panorama/" + deviceId, Base64.getEncoder().encodeToString(image).getBytes(StandardCharsets.UTF_8));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(image)) {
                hex.append(String.format("%02x", b));
            }
            camera(deviceId).panoramaMd5 = hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return image;
    }

    public synchronized Record addCloudRecord(String deviceId, long start, long length, CloudRecordType type) {
        Record record = new Record(start, length, type.getNum());
        camera(deviceId).records.add(record);
        return record;
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        String route = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        try {
            if (route.equals("/query")) {
                return json(hostsAnswer());
            } else if (route.equals("/health")) {
                return new MockResponse().setBody("ok");
            } else if (route.startsWith("/cloud/") || route.startsWith("/files/")) {
                return file(request, path, route);
            } else if (route.startsWith("/pay/")) {
                return payPage(path);
            } else if (route.equals("/v5/pecker/collect")) {
                for (JsonElement event : new JsonParser().parse(request.getBody().readUtf8()).getAsJsonArray()) {
                    events.add(event.getAsJsonObject());
                }
                return json(obj("code", 0).toString());
            } else if (route.equals("/v5/pecker/upload")) {
                return upload(request, path);
            } else if (route.equals("/v5/user")) {
                return pushUrl(query(path, "token"));
            }
            String cmd = route.substring(route.lastIndexOf('/') + 1);
            JsonObject call = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
            JsonElement body;
            synchronized (this) {
                User user = cmd.equals("ProduceAccessToken") || cmd.equals("UserLogin") ? null : caller(request, path);
                body = command(cmd, call, user);
            }
            JsonObject answer = obj("code", 0, "request_id", call.get("request_id"));
            if (body != null) {
                answer.add("body", body);
            }
            return json(answer.toString());
        } catch (Refusal refusal) {
            return json(obj("code", refusal.code).toString());
        } catch (RuntimeException malformed) {
            return json(obj("code", 500, "msg", String.valueOf(malformed)).toString()).setResponseCode(500);
        }
    }

    /** The account of the session: V5 names its token in the query, V3 in Auth, V4 the user id in Auth. */
    private User caller(RecordedRequest request, String path) {
        String token = query(path, "access_token");
        User user;
        if (token != null) {
            user = sessions.get(token);
        } else if (path.startsWith("/v4/")) {
            user = request.getHeader("Auth") == null ? null : users.get(request.getHeader("Auth"));
        } else {
            user = sessions.get(request.getHeader("Auth"));
        }
        if (user == null) {
            throw new Refusal(TOKEN_EXPIRED);
        }
        return user;
    }

    private JsonElement command(String cmd, JsonObject call, final User u) {
        JsonElement raw = call.get("body");
        final JsonObject b = raw != null && raw.isJsonObject() ? raw.getAsJsonObject() : new JsonObject();
        JsonArray out = new JsonArray();
        switch (cmd) {
            case "ProduceAccessToken": {
                User host = find(users.values(), x -> x.signInCode != null && x.signInCode.equals(s(b, "third_token_or_code")));
                User linked = find(users.values(), x -> x.hostAccount != null && x.hostAccount == host);
                return signIn(linked != null ? linked : host);
            }
            case "UserLogin":
            case "PlugConnectEmailOrPhone": {
                User vendor = find(users.values(), x -> x.password != null && x.name.equals(s(b, "user_name"))
                        && x.password.equals(s(b, "user_pass")));
                if (vendor != null && cmd.equals("PlugConnectEmailOrPhone")) {
                    vendor.hostAccount = u;
                }
                return signIn(vendor);
            }
            case "UserLogout":
                sessions.values().removeIf(x -> x == u);
                return null;
            case "UserAiAgreementCheck":
                return obj("accept_agreement", u.aiAgreement);
            case "AcceptUserAiAgreement":
                u.aiAgreement = i(b, "accept_agreement");
                return null;

            case "UserDeviceList": {
                List<Camera> list = new ArrayList<>();
                for (Camera c : cameras.values()) {
                    if (c.owner == u || c.shares.containsKey(u.id)) {
                        list.add(c);
                    }
                }
                int size = i(call, "page_size");
                int from = Math.max(i(call, "page") - 1, 0) * size;
                for (int n = 0; n < list.size(); n++) {
                    if (size <= 0 || (n >= from && n < from + size)) {
                        out.add(deviceInfo(list.get(n), u));
                    }
                }
                return out;
            }
            case "GetSubDeviceList":
                for (JsonObject sub : camera(s(b, "hub_id")).infrared) {
                    out.add(obj("device_id", sub.get("sub_device_id"), "like_name", sub.get("sub_device_name"),
                            "class_code", sub.get("class_code"), "hub_id", s(b, "hub_id"), "online", 1, "owner_name", u.name));
                }
                return out;
            case "UserDeviceAdd": {
                Camera c = camera(s(b, "device_id"));
                if (c.owner != null && c.owner != u) {
                    throw new Refusal(OWNED_BY_OTHER);
                }
                c.owner = u;
                c.name = nonEmpty(s(b, "like_name"), c.name);
                return null;
            }
            case "HilinkCorrectDeviceId":
                for (String id : strings(b, "phantom_device_ids")) {
                    out.add(obj("phantom_device_id", id, "device_id", id));
                }
                return out;
            case "GetDeviceGalleryId":
                for (String id : strings(b, "device_ids")) {
                    out.add(obj("device_id", id, "gallery_id", camera(id).galleryId, "prev_gallery_ids", new JsonArray()));
                }
                return out;
            case "PlugGetDeviceInfo":
                for (JsonElement e : b.getAsJsonArray("devices")) {
                    JsonObject d = e.getAsJsonObject();
                    Camera c = cameras.get(s(d, "device_id"));
                    if (c == null) {
                        if (i(d, "main_device") == 1) {
                            throw new Refusal(NOT_FOUND);
                        }
                        continue;
                    }
                    if (c.owner == null) {
                        if (c.online == 0 && i(d, "main_device") == 1) {
                            throw new Refusal(FIRST_OFFLINE);
                        }
                        c.owner = u;
                    }
                    c.name = nonEmpty(s(d, "like_name"), c.name);
                    out.add(plugInfo(c, u));
                }
                return out;
            case "GetSpeedMeasurerInfo":
                return null;
            case "PlugGetDeviceSharePermission":
                return obj("is_share_cvr_msg", camera(s(b, "device_id")).shareCvrMsg);
            case "PlugSetDeviceSharePermission":
                camera(s(b, "device_id")).shareCvrMsg = i(b, "is_share_cvr_msg");
                return null;

            case "UserDeviceDetailInfo":
                return deviceInfo(camera(s(b, "device_id")), u);
            case "UserDeviceDel":
                unbind(camera(s(b, "device_id")), u);
                return null;
            case "UserDeviceShareDel":
            case "UserDeleteSharedDev":
                if (camera(s(b, "device_id")).shares.remove(u.id) == null) {
                    throw new Refusal(NOT_FOUND);
                }
                return null;
            case "DeviceCheckIsAdd":
                for (String id : strings(b, "device_ids")) {
                    Camera c = cameras.get(id);
                    out.add(obj("device_id", id, "is_existed", c == null ? 0 : 1, "added_state", c == null || c.owner == null ? 0 : 1,
                            "online", c == null ? 0 : c.online));
                }
                return out;
            case "GetSharedPermission":
                for (String id : strings(b, "device_ids")) {
                    Camera c = camera(id);
                    for (Map.Entry<String, String> share : c.shares.entrySet()) {
                        if (c.owner == u || share.getKey().equals(u.id)) {
                            out.add(obj("device_id", id, "shared_user_id", share.getKey(), "permission", share.getValue()));
                        }
                    }
                }
                return out;
            case "ReportDeviceWatchInfo":
                camera(s(b, "device_id")).watchTimes.add(l(b, "watch_time"));
                return null;
            case "GetDevClassPermission":
                for (String code : strings(b, "class_codes")) {
                    if (classPermissions.containsKey(code)) {
                        out.add(obj("class_code", code, "permission", classPermissions.get(code)));
                    }
                }
                return out;
            case "SetSleepStatus":
                for (JsonElement e : raw.getAsJsonArray()) {
                    camera(s(e.getAsJsonObject(), "device_id")).online = i(e.getAsJsonObject(), "online");
                }
                return null;
            case "GetProductConfig":
            case "GetDeviceCmd":
                for (String id : strings(b, "device_ids")) {
                    out.add(obj("device_id", id, "product_config", camera(id).productConfig));
                }
                return out;
            case "ClearDeviceData":
                clear(camera(s(b, "device_id")), b.getAsJsonArray("clear_type"));
                return null;
            case "GetDeviceBaseInfo":
                for (String id : strings(b, "device_ids")) {
                    Camera c = camera(id);
                    out.add(obj("device_id", id, "photo_path", "", "product_mode", c.model, "fac_phone", "", "fac_name", "",
                            "fac_website", "", "fac_mallsite", "", "fac_logopath", "", "class_code", c.classCode,
                            "sup_netset", "", "is_media", 1, "mac", c.mac, "sn", c.sn));
                }
                return out;
            case "UserDeviceEdit":
                camera(s(b, "device_id")).name = s(b, "like_name");
                return null;
            case "UserSetLike":
                if (i(b, "is_like") == 1) {
                    u.likedDevices.add(camera(s(b, "device_id")).id);
                } else {
                    u.likedDevices.remove(s(b, "device_id"));
                }
                return null;
            case "UserGetLike":
                return GSON.toJsonTree(u.likedDevices);
            case "UserDeviceShare": {
                Camera c = camera(s(b, "device_id"));
                User to = find(users.values(), x -> x.name.equals(s(b, "user_name")));
                if (c.owner != u) {
                    throw new Refusal(OWNED_BY_OTHER);
                } else if (to == null) {
                    throw new Refusal(NOT_FOUND);
                } else if (i(b, "action") == 1) {
                    c.shares.put(to.id, "{}");
                } else {
                    c.shares.remove(to.id);
                }
                return null;
            }
            case "UserDevicesShareList":
                for (String id : strings(b, "device_ids")) {
                    for (String userId : camera(id).shares.keySet()) {
                        out.add(obj("device_id", id, "user_id", userId, "user_name", users.get(userId).name));
                    }
                }
                return out;
            case "SetLocation":
                u.location = b;
                return null;
            case "RomCheck":
                for (String id : strings(b, "device_ids")) {
                    Camera c = camera(id);
                    out.add(obj("deviceId", id, "deviceRomCurVer", c.firmware, "deviceRomNewVer", nonEmpty(c.newFirmware, c.firmware)));
                }
                return out;

            case "GetPushMsgList":
            case "GetDevMsgList":
                for (Message m : messages(camera(s(b, "device_id")), i(b, "msg_type"), l(b, "start_time"), l(b, "end_time"))) {
                    if (i(b, "msg_num") <= 0 || out.size() < i(b, "msg_num")) {
                        out.add(msgInfo(m));
                    }
                }
                return out;
            case "GetDevMsgAbstract":
                for (String id : strings(b, "device_list")) {
                    Camera c = camera(id);
                    List<Message> list = messages(c, i(b, "msg_type"), 0, 0);
                    int unread = 0;
                    for (Message m : list) {
                        unread += !m.read && m.createTime > c.msgReadTime ? 1 : 0;
                    }
                    out.add(obj("device_id", id, "unread_count", unread, "last_msg", list.isEmpty() ? null : msgInfo(list.get(0))));
                }
                return out;
            case "SetDevMsgReadTime":
                for (JsonElement e : raw.isJsonArray() ? raw.getAsJsonArray() : new JsonArray()) {
                    readUpTo(camera(s(e.getAsJsonObject(), "device_id")), l(e.getAsJsonObject(), "read_time"));
                }
                if (raw.isJsonObject()) {
                    readUpTo(camera(s(b, "device_id")), l(b, "read_time"));
                }
                return null;
            case "SetPushMsgRead":
                message(s(b, "device_id"), x -> ("p" + x.id).equals(s(b, "push_id"))).read = true;
                return null;
            case "GetDevMsgByMsgId":
                for (String id : strings(b, "msg_ids")) {
                    out.add(msgInfo(message(s(b, "device_id"), x -> String.valueOf(x.id).equals(id))));
                }
                return out;
            case "DelDevMsg": {
                List<Message> gone = new ArrayList<>();
                for (String id : strings(b, "msg_ids")) {
                    gone.add(message(null, x -> String.valueOf(x.id).equals(id)));
                }
                messages.removeAll(gone);
                return null;
            }
            case "DeleteDeviceMsg": {
                List<Message> gone = new ArrayList<>();
                for (String time : strings(b, "create_times")) {
                    gone.add(message(s(b, "device_id"), x -> String.valueOf(x.createTime).equals(time)));
                }
                messages.removeAll(gone);
                return null;
            }
            case "GetDevMsgTimeList":
                for (Message m : messages(camera(s(b, "device_id")), i(b, "msg_type"), l(b, "start_time"), l(b, "end_time"))) {
                    out.add(m.createTime);
                }
                return obj("create_times", out, "is_over", 1, "next_start_time", 0, "next_end_time", 0);
            case "GetDevMsgTimelineInfo": {
                Camera c = camera(s(b, "device_id"));
                for (Message m : messages(c, i(b, "msg_type"), l(b, "start_time"), l(b, "end_time"))) {
                    if (!window(c, m.createTime, CLIP_MS).isEmpty()) {
                        out.add(obj("create_time", m.createTime, "msg_type", m.type));
                    }
                }
                return obj("is_over", 1, "timeline_info", out);
            }
            case "SetDevMsgStatus":
                message(null, x -> String.valueOf(x.id).equals(s(b, "dev_msg_id"))).status = i(b, "status");
                return null;
            case "GetDevMsgStatus": {
                int status = message(null, x -> String.valueOf(x.id).equals(s(b, "dev_msg_id"))).status;
                out.add(obj("user_id", u.id, "status", status));
                return obj("status", status, "status_info", out);
            }
            case "ReportDoorBellState":
                message(s(b, "device_id"), x -> ("p" + x.id).equals(s(b, "push_id"))).doorbellState = i(b, "state");
                return null;
            case "GetVoipState": {
                Camera c = camera(s(b, "device_id"));
                return obj("status", c.callStatus, "createtime", (int) (c.callTime / 1000), "status_info", out);
            }
            case "SetVoipState":
                camera(s(b, "device_id")).callStatus = i(b, "state");
                return null;
            case "GetMsgPushStatus":
                return obj("push_status", u.pushStatus);
            case "SetMsgPushStatus":
                u.pushStatus = i(b, "push_status");
                return null;
            case "GetSysMsgList":
                for (JsonObject m : sorted(u.systemMessages)) {
                    if ((l(b, "timestamp") <= 0 || l(m, "create_time") < l(b, "timestamp"))
                            && (i(b, "msg_num") <= 0 || out.size() < i(b, "msg_num"))) {
                        out.add(m);
                    }
                }
                return out;
            case "GetSysMsgAbstract": {
                int unread = 0;
                for (JsonObject m : u.systemMessages) {
                    unread += i(m, "is_read") == 0 ? 1 : 0;
                }
                List<JsonObject> list = sorted(u.systemMessages);
                return obj("unread_count", unread, "last_msg", list.isEmpty() ? null : list.get(0));
            }
            case "SetSysMsgRead":
                for (JsonObject m : u.systemMessages) {
                    if (Arrays.asList(s(b, "msg_ids").split(",")).contains(s(m, "msg_id"))) {
                        m.addProperty("is_read", 1);
                    }
                }
                return null;
            case "DeleteSystemMsg":
                u.systemMessages.removeIf(m -> i(b, "clear_all") == 1 || strings(b, "msg_ids").contains(s(m, "msg_id")));
                return null;

            case "GetMsgPushSwitch": {
                Camera c = camera(s(b, "device_id"));
                return obj("is_push_msg", c.pushSwitch == null ? 1 : c.pushSwitch, "is_set", c.pushSwitch == null ? 0 : 1);
            }
            case "SetMsgPushSwitch":
                camera(s(b, "device_id")).pushSwitch = i(b, "is_push_msg");
                return null;
            case "GetMsgTypePushSwitch":
                return obj("push_switch", camera(s(b, "device_id")).pushTypes);
            case "SetMsgTypePushSwitch": {
                Camera c = camera(s(b, "device_id"));
                for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("push_switch").entrySet()) {
                    c.pushTypes.put(e.getKey(), e.getValue().getAsInt());
                }
                return null;
            }
            case "GetPushDuration":
                for (String id : strings(b, "device_ids")) {
                    out.add(obj("device_id", id, "push_duration", camera(id).pushDuration));
                }
                return out;
            case "SetPushDuration":
                camera(s(b, "device_id")).pushDuration = i(b, "push_duration");
                return null;
            case "GetSafeGuardPlan": {
                Camera c = camera(s(b, "device_id"));
                boolean on = false;
                for (JsonObject plan : c.plans) {
                    on |= present(plan, "item_switch") && plan.get("item_switch").getAsBoolean();
                    out.add(plan);
                }
                return obj("all_switch", on, "plan_count", c.plans.size(), "plan_list", out);
            }
            case "SetSafeGuardPlan": {
                Camera c = camera(s(b, "device_id"));
                JsonObject plan = b.getAsJsonObject("plan");
                if (i(plan, "plan_id") <= 0) {
                    int last = 0;
                    for (JsonObject p : c.plans) {
                        last = Math.max(last, i(p, "plan_id"));
                    }
                    plan.addProperty("plan_id", last + 1);
                }
                c.plans.removeIf(p -> i(p, "plan_id") == i(plan, "plan_id"));
                c.plans.add(plan);
                c.plans.sort(Comparator.comparingInt(p -> i(p, "plan_id")));
                return null;
            }
            case "DelSafeGuardPlan":
                if (!camera(s(b, "device_id")).plans.removeIf(p -> i(p, "plan_id") == i(b, "plan_id"))) {
                    throw new Refusal(NOT_FOUND);
                }
                return null;
            case "SetSafeGuardPlanSwitch":
                for (JsonObject p : camera(s(b, "device_id")).plans) {
                    if (i(p, "plan_id") == i(b, "plan_id")) {
                        p.addProperty("item_switch", b.get("item_switch").getAsBoolean());
                    }
                }
                return null;

            case "HQfrsImportFaceImage": {
                String image = storeFaceImage(Base64.getMimeDecoder().decode(s(b, "image_base64")));
                return obj("face_image_id", image, "face_url", fileUrl("faces/" + image), "face_user_id", "", "face_user_name", "");
            }
            case "HQfrsAddFaceUser": {
                if (!files.containsKey("/files/faces/" + s(b, "face_image_id"))) {
                    throw new Refusal(NOT_FOUND);
                }
                FaceUser face = find(u.faces.values(), x -> x.name.equals(s(b, "face_user_name")));
                if (face == null) {
                    face = new FaceUser("face" + nextId++, s(b, "face_user_name"));
                    u.faces.put(face.id, face);
                }
                face.images.add(s(b, "face_image_id"));
                return null;
            }
            case "HQfrsListFaceUsers":
                for (FaceUser face : u.faces.values()) {
                    JsonArray pictures = new JsonArray();
                    for (String image : face.images) {
                        pictures.add(obj("face_image_id", image, "face_url", fileUrl("faces/" + image), "image_url", fileUrl("faces/" + image)));
                    }
                    out.add(obj("face_user_name", face.name, "face_users", GSON.toJsonTree(new JsonObject[]{
                            obj("face_user_id", face.id, "faces", pictures)})));
                }
                return out;
            case "HQfrsFaceUserInfo":
                for (String id : strings(b, "face_user_ids")) {
                    out.add(obj("face_user_id", id, "face_user_name", face(u, id).name));
                }
                return out;
            case "HQfrsUpdateFaceUser":
                for (String id : strings(b, "face_user_ids")) {
                    face(u, id).name = s(b, "face_user_name");
                }
                return null;
            case "HQfrsDelFaceUser":
                for (String id : strings(b, "face_user_ids")) {
                    face(u, id);
                }
                u.faces.keySet().removeAll(strings(b, "face_user_ids"));
                return null;
            case "HQfrsDelUserFace":
                for (String image : strings(b, "face_image_ids")) {
                    if (files.remove("/files/faces/" + image) == null) {
                        throw new Refusal(NOT_FOUND);
                    }
                    for (FaceUser face : u.faces.values()) {
                        face.images.remove(image);
                    }
                }
                return null;
            case "HQfrsUpdateFaceRStatus":
                camera(s(b, "device_id")).faceRecognition = i(b, "facer_status");
                return null;
            case "HQfrsGetFaceRStatus":
                for (String id : strings(b, "device_ids")) {
                    out.add(obj("device_id", id, "facer_status", camera(id).faceRecognition));
                }
                return out;
            case "HQfrsGetDevMsgIdxAbs":
                for (FaceUser face : u.faces.values()) {
                    String image = face.images.isEmpty() ? "" : face.images.get(0);
                    out.add(obj("face_user_name", face.name, "face_user_abs", GSON.toJsonTree(new JsonObject[]{
                            obj("face_user_id", face.id, "face_image_id", image, "face_url", fileUrl("faces/" + image))})));
                }
                return obj("face_users", out);
            case "HQfrsQueryDevMsgIdxInfos": {
                Map<String, JsonArray> times = new LinkedHashMap<>();
                List<String> ids = strings(b, "msg_ids");
                for (Message m : messages(camera(s(b, "device_id")), PushMsgType.FACE_DETECT.getNum(), l(b, "start_time"), l(b, "end_time"))) {
                    if (m.face != null && (ids.isEmpty() || ids.contains(String.valueOf(m.id)))) {
                        times.computeIfAbsent(m.face.id, k -> new JsonArray()).add(m.createTime);
                    }
                }
                for (Map.Entry<String, JsonArray> e : times.entrySet()) {
                    out.add(obj("face_user_id", e.getKey(), "time_points", e.getValue()));
                }
                return obj("face_user_idxs", out);
            }

            case "GetDeviceVisitPoint":
                return camera(s(b, "device_id")).visitPoints;
            case "SetDeviceVisitPoint":
                camera(s(b, "device_id")).visitPoints = b.getAsJsonArray("points");
                return null;
            case "UploadDevicePositionSnap": {
                String name = "points/" + camera(s(b, "device_id")).id + "/" + s(b, "point_id");
                files.put("/files/" + name, s(b, "image_data").getBytes(StandardCharsets.UTF_8));
                return obj("image_url", fileUrl(name));
            }
            case "GetDeviceCustomData":
                return obj("data", nonEmpty(camera(s(b, "device_id")).customData.get(i(b, "property_type")), ""));
            case "SetDeviceCustomData":
                camera(s(b, "device_id")).customData.put(i(b, "property_type"), s(b, "data"));
                return null;
            case "GetDevicePanorama": {
                Camera c = camera(s(b, "device_id"));
                return obj("image_url", c.panoramaMd5.isEmpty() ? "" : fileUrl("panorama/" + c.id), "image_md5", c.panoramaMd5);
            }
            case "UploadDevicePanorama": {
                Camera c = camera(s(b, "device_id"));
                files.put("/files/panorama/" + c.id, s(b, "image_data").getBytes(StandardCharsets.UTF_8));
                c.panoramaMd5 = s(b, "image_md5");
                return null;
            }
            case "GetDeviceReportData": {
                JsonObject data = reportData.computeIfAbsent(s(b, "device_id"), k -> new HashMap<>()).get(s(b, "cmd_id"));
                JsonArray list = new JsonArray();
                if (data != null) {
                    list.add(data);
                }
                out.add(obj("device_id", s(b, "device_id"), "device_data", list));
                return out;
            }
            case "IotRunCmd": {
                String device = nonEmpty(s(b, "sub_device_id"), s(b, "device_id"));
                reportData.computeIfAbsent(device, k -> new HashMap<>()).put(s(b, "cmd_id"), obj("cmd_id", s(b, "cmd_id"),
                        "data_int32", b.get("arg_int32"), "data_double", b.get("arg_double"), "data_string", b.get("arg_string"),
                        "data_byte", b.get("arg_byte")));
                out.add(obj("cmd_result", 0, "arg_int32", b.get("arg_int32"), "arg_double", b.get("arg_double"),
                        "arg_string", b.get("arg_string"), "arg_byte", b.get("arg_byte")));
                return out;
            }
            case "InfraredHubListDevices":
                return GSON.toJsonTree(camera(s(b, "hub_device_id")).infrared);
            case "InfraredHubAddDevice": {
                String id = "ir" + nextId++;
                camera(s(b, "hub_device_id")).infrared.add(obj("sub_device_id", id, "sub_device_name", s(b, "sub_device_name"),
                        "class_code", s(b, "class_code")));
                return obj("sub_device_id", id);
            }
            case "InfraredHubEditDevice":
                infrared(b).addProperty("sub_device_name", s(b, "sub_device_name"));
                return null;
            case "InfraredHubDelDevice":
                camera(s(b, "hub_device_id")).infrared.remove(infrared(b));
                return null;

            case "GetUserCloudInfo":
                for (String id : strings(b, "device_ids")) {
                    Camera c = camera(id);
                    if (c.cloudExpire > 0) {
                        out.add(obj("id", "cloud-" + id, "cloud_id", "cloud-" + id, "order_id", "", "service_id", 1,
                                "service_type", 1, "service_state", 1, "service_name", "", "desc", "", "space_size", 0,
                                "used_space_size", 0, "time_len", c.cycleDays, "device_id", id, "chan_no", 1, "country", "",
                                "start_time", c.cloudStart / 1000, "expire_time", c.cloudExpire / 1000, "site_path", "",
                                "save_site", 0, "cloud_url", baseUrl() + "/cloud/", "cloud_bucket", "", "photo_param", "",
                                "photo_url", "", "cycle_id", "", "auto_pay", u.autoPay ? 1 : 0, "dana_type", 0,
                                "cycle_days", c.cycleDays, "status", c.cloudPaused ? 2 : 1, "b_used", 1));
                    } else {
                        out.add(obj("id", "", "cloud_id", "", "service_type", 1, "service_state", 1, "device_id", id,
                                "chan_no", 1, "expire_time", 0, "b_used", 0));
                    }
                }
                return out;
            case "DeviceGetCloudState":
                for (JsonElement e : b.getAsJsonArray("devices")) {
                    Camera c = camera(s(e.getAsJsonObject(), "device_id"));
                    out.add(obj("device_id", c.id, "chan_no", i(e.getAsJsonObject(), "chan_no"), "state", subscribed(c) ? 1 : 0));
                }
                return out;
            case "IsCloudServicePaused":
                return obj("status", camera(s(b, "device_id")).cloudPaused ? 2 : 1);
            case "StopCloudService":
            case "ResumeCloudService": {
                Camera c = camera(s(b, "device_id"));
                if (!subscribed(c)) {
                    throw new Refusal(NOT_FOUND);
                }
                c.cloudPaused = cmd.equals("StopCloudService");
                return null;
            }
            case "RemoveCloudVideo": {
                long start = l(b, "start_time");
                long end = l(b, "end_time");
                camera(s(b, "device_id")).records.removeIf(r -> start == 0 && end == 0 || r.start < end && r.start + r.length > start);
                return null;
            }
            case "UserDeviceRecordList": {
                Camera c = subscribedCamera(s(b, "device_id"));
                long start = l(b, "start_time");
                for (Record r : c.records) {
                    if (r.start < start + DAY && r.start + r.length > start) {
                        out.add(obj("start_time", r.start, "time_len", r.length, "record_type", r.type));
                    }
                }
                return out;
            }
            case "GetRecordPeriod": {
                Camera c = subscribedCamera(s(b, "device_id"));
                for (int day = 0; day < i(b, "cross_day"); day++) {
                    out.add(!window(c, l(b, "start_time") + day * DAY, DAY).isEmpty());
                }
                return out;
            }
            case "GetDeviceServers":
                for (String id : strings(b, "device_ids")) {
                    out.add(obj("device_id", camera(id).id, "server", HOST, "port", PORT, "path", "/cloud/"));
                }
                return out;
            case "UserDeviceGetRecordInfo": {
                Camera c = subscribedCamera(s(b, "device_id"));
                List<Segment> segments = window(c, l(b, "start_time"), 1);
                if (segments.isEmpty()) {
                    throw new Refusal(NO_RECORD);
                }
                long[] frame = keyFrame(segmentFile(segments.get(0)), l(b, "start_time"));
                out.add(obj("device_id", c.id, "chan_no", i(b, "chan_no"), "host", HOST + ":" + PORT, "bucket", "",
                        "path", segmentUrl(c, segments.get(0)), "start_time", frame[1], "time_len", segments.get(0).length,
                        "size", segmentFile(segments.get(0)).length, "offset", frame[0]));
                return out;
            }
            case "GetCloudSecurityTokens":
                return cloudTokens(subscribedCamera(s(b, "device_id")), b);
            case "GetMsgSecurityTokens":
                for (JsonElement e : raw.getAsJsonArray()) {
                    out.add(messageToken(e.getAsJsonObject()));
                }
                return out;
            case "GetFFVideo": {
                Camera c = subscribedCamera(s(b, "device_id"));
                JsonArray urls = new JsonArray();
                List<Segment> segments = window(c, l(b, "start_time"), Long.MAX_VALUE / 2);
                for (Segment segment : segments.subList(0, Math.min(4, segments.size()))) {
                    byte[] file = segmentFile(segment);
                    urls.add(segmentUrl(c, segment) + "&protocol_version=1&offset=" + (urls.size() == 0 ? keyFrame(file, l(b, "start_time"))[0] : 0)
                            + "&video_type=" + StandInMedia.VIDEO_CODEC_H264 + "&audio_type=" + StandInMedia.AUDIO_CODEC_G711A
                            + "&frame_gap=1&size=" + file.length + "&time_len=" + segment.length / 1000);
                }
                return obj("video_url", urls, "next_start_time", segments.size() > 4 ? segments.get(4).start : 0);
            }
            case "GetUserCloudToken":
            case "GetUserDeviceCloudToken":
                out.add(obj("cloud_expire_time", System.currentTimeMillis() / 1000 + 3600));
                return out;
            case "GetFreeServiceState": {
                Camera c = camera(s(b, "device_id"));
                return obj("state", c.trialState, "expire_time", 0, "trial_days", c.trialDays);
            }
            case "CheckAutoPaySupport":
                return obj("support", u.autoPay ? 1 : 0);
            case "GenerateBraintreeToken":
                if (!u.autoPay) {
                    throw new Refusal(UNPAID);
                }
                return obj("client_token", sign("braintree/" + u.id), "customer_id", u.id);
            case "GetPayWebServers":
                out.add(obj("server", "http://" + HOST, "port", PORT, "path", "/pay/", "version", i(b, "max_ver")));
                return out;
            case "GetActivityServiceList":
                camera(s(b, "device_id"));
                return out;
            case "GetAssuranceService":
                camera(s(b, "device_id"));
                return obj("state", 0);
            case "UserOrderCloudAdd":
            case "UserGetUpdateCloudInfo":
            case "UserOrderCloudCheck":
            case "BindServiceToDevice":
            case "SetFreeService":
                throw new Refusal(UNPAID);
            case "GetStatisticalCloudInfo":
            case "GetUserOrderCloudList":
            case "GetUserServicesPriceInfo":
            case "SwapUserServicesPrice":
            case "GetDanaServicesList":
            case "GetFreeService":
            case "GetDownLoadObjectInfo":
            case "GetUploadObjectInfo":
            case "CheckMsgIsLinkRecord":
            case "CheckDeviceStreamType":
            case "GetWebPlayUrl":
                return null;
            case "ObjectAdd": {
                JsonObject object = b.getAsJsonObject("object");
                object.addProperty("id", "object" + nextId++);
                object.addProperty("cloudObjectName", s(b, "cloud_object_name"));
                u.objects.put(s(object, "id"), object);
                return null;
            }
            case "ObjectModify":
                for (JsonElement e : b.getAsJsonArray("objects")) {
                    object(u, s(e.getAsJsonObject(), "id"));
                    u.objects.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
                }
                return null;
            case "ObjectDel":
                for (String id : strings(b, "cloud_ids")) {
                    object(u, id);
                    u.objects.remove(id);
                }
                return null;
            case "GetObjectsList":
                for (JsonObject o : u.objects.values()) {
                    if (nonEmpty(s(o, "dirId"), "").equals(nonEmpty(s(b, "dir_id"), ""))
                            && nonEmpty(s(o, "fileName"), "").contains(nonEmpty(s(b, "search"), ""))) {
                        out.add(obj("id", s(o, "id"), "object_name", s(o, "fileName"), "pre_dir_id", s(o, "dirId"),
                                "object_size", l(o, "fileSize"), "object_type", 0, "flag", "", "create_time", l(o, "createTime"),
                                "cloud_object_name", s(o, "cloudObjectName")));
                    }
                }
                return out;
            default:
                throw new Refusal(NOT_FOUND);
        }
    }

    private JsonObject signIn(User user) {
        if (user == null) {
            throw new Refusal(SIGN_IN_REFUSED);
        }
        String token = "token" + nextId++ + "-" + sign(user.id).substring(0, 8);
        sessions.put(token, user);
        return obj("access_token", token, "user_id", user.id, "is_perfect", 1, "is_terminal", 0, "user_type", 0,
                "phone_code", "", "user_name", user.name, "trd_cloud_token", sign("cloud/" + token), "access_key", user.id,
                "secret_key", sign("secret/" + user.id), "ddp_cipher_suite", 6);
    }

    private JsonObject deviceInfo(Camera c, User u) {
        String owner = c.owner == null ? "" : c.owner.name;
        return obj("device_id", c.id, "like_name", c.name, "sn", c.sn, "is_like", u.likedDevices.contains(c.id) ? 1 : 0,
                "get_type", c.owner == u ? 1 : 2, "ipaddr", HOST, "online", c.online, "owner_name", owner, "owner_like_name", owner,
                "share_type", c.shares.isEmpty() ? 0 : 1, "class_code", c.classCode, "channel_num", 1, "location", c.room,
                "sup_netset", "", "device_feature", "", "hub_id", "", "offline_time", 0);
    }

    /**
     * The camera as the plug-in's account sees it; band_status is a PlugDevStatus number, 4 (maybe
     * mine) for a camera of a vendor account that no host account is linked to yet.
     */
    private JsonObject plugInfo(Camera c, User u) {
        boolean maybeMine = c.owner != null && c.owner.password != null && c.owner.hostAccount == null;
        int status = c.owner == u ? 1 : c.shares.containsKey(u.id) ? 5 : maybeMine ? 4 : subscribed(c) ? 3 : 2;
        JsonObject info = deviceInfo(c, u);
        for (String field : new String[]{"sn", "is_like", "share_type", "sup_netset", "hub_id", "offline_time"}) {
            info.remove(field);
        }
        JsonArray third = new JsonArray();
        third.add(obj("account_type", 7, "nick_name", info.get("owner_name")));
        return merge(info, obj("device_num", 1, "band_status", status, "device_owner", c.owner == u ? 1 : 0,
                "owner_is_perfect", 1, "owner_third_account", third, "product_config", c.productConfig, "device_cmd", ""));
    }

    /** The owner unbinds the camera, which drops its shares, messages and records; a sharer drops the share. */
    private void unbind(final Camera c, User u) {
        if (c.owner == u) {
            c.owner = null;
            c.shares.clear();
            c.records.clear();
            messages.removeIf(m -> m.deviceId.equals(c.id));
        } else if (c.shares.remove(u.id) == null) {
            throw new Refusal(NOT_FOUND);
        }
    }

    /** Clear types: 1 alarm messages, 2 cloud records, 3 visit points and panorama, 4 custom data, 5 push settings and plans. */
    private void clear(final Camera c, JsonArray types) {
        for (JsonElement type : types) {
            switch (type.getAsInt()) {
                case 1:
                    messages.removeIf(m -> m.deviceId.equals(c.id));
                    break;
                case 2:
                    c.records.clear();
                    break;
                case 3:
                    c.visitPoints = new JsonArray();
                    c.panoramaMd5 = "";
                    files.remove("/files/panorama/" + c.id);
                    break;
                case 4:
                    c.customData.clear();
                    break;
                case 5:
                    c.pushSwitch = null;
                    c.pushDuration = 0;
                    c.pushTypes.clear();
                    c.plans.clear();
                    break;
                default:
                    throw new Refusal(NOT_FOUND);
            }
        }
    }

    private void readUpTo(Camera c, long time) {
        c.msgReadTime = Math.max(c.msgReadTime, time);
    }

    /** Messages of a camera of the type (0 all) created in [start, end) (end 0: no bound), newest first. */
    private List<Message> messages(Camera c, int type, long start, long end) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.deviceId.equals(c.id) && (type == 0 || m.type == type) && m.createTime >= start && (end <= 0 || m.createTime < end)) {
                list.add(m);
            }
        }
        list.sort((x, y) -> Long.compare(y.createTime, x.createTime));
        return list;
    }

    /** The message of the device (any device for null) that matches, or NOT_FOUND. */
    private Message message(String deviceId, Predicate<Message> match) {
        Message m = find(messages, x -> (deviceId == null || x.deviceId.equals(deviceId)) && match.test(x));
        if (m == null) {
            throw new Refusal(NOT_FOUND);
        }
        return m;
    }

    private JsonObject msgInfo(Message m) {
        List<Segment> clip = window(cameras.get(m.deviceId), m.createTime, CLIP_MS);
        long clipLength = clip.isEmpty() ? 0 : Math.min(m.createTime + CLIP_MS,
                clip.get(clip.size() - 1).start + clip.get(clip.size() - 1).length) - m.createTime;
        return obj("msg_id", m.id, "push_id", "p" + m.id, "device_id", m.deviceId, "reporter_name", "", "reporter_like_name", "",
                "reporter_remark", "", "state", m.doorbellState, "msg_type", m.type, "msg_title", m.title,
                "msg_body", m.type == PushMsgType.FACE_DETECT.getNum() ? facesBody(m) : m.body, "att_flag", 1, "att_type", 1,
                "att_path", snapshotName(m), "record_flag", clip.isEmpty() ? 0 : 1, "start_time", clip.isEmpty() ? 0 : m.createTime,
                "time_len", clipLength, "save_site", 0, "save_path", "", "create_time", m.createTime, "alarm_time", m.createTime,
                "alarm_level", 1, "alarm_raw_deviceid", m.deviceId, "chan_no", 1, "msg_status", m.status);
    }

    /** A face alarm's body (FacesData): the face recognised, or the snapshot as a stranger's face. */
    private String facesBody(Message m) {
        JsonObject face = m.face == null
                ? obj("face_image_id", "m" + m.id, "face_url", signedUrl("/files/" + snapshotName(m)))
                : obj("face_image_id", m.face.images.isEmpty() ? "" : m.face.images.get(0), "face_url",
                m.face.images.isEmpty() ? "" : fileUrl("faces/" + m.face.images.get(0)),
                "face_user", obj("face_user_id", m.face.id, "face_user_name", m.face.name));
        return obj("extra_types", new int[]{m.face == null ? 0 : 1}, "faces", new JsonObject[]{face}).toString();
    }

    private static String snapshotName(Message m) {
        return "snap/" + m.deviceId + "/" + m.id;
    }

    private FaceUser face(User u, String id) {
        FaceUser face = u.faces.get(id);
        if (face == null) {
            throw new Refusal(NOT_FOUND);
        }
        return face;
    }

    private JsonObject infrared(JsonObject b) {
        JsonObject sub = find(camera(s(b, "hub_device_id")).infrared, x -> s(x, "sub_device_id").equals(s(b, "sub_device_id")));
        if (sub == null) {
            throw new Refusal(NOT_FOUND);
        }
        return sub;
    }

    private JsonObject object(User u, String id) {
        if (!u.objects.containsKey(id)) {
            throw new Refusal(NOT_FOUND);
        }
        return u.objects.get(id);
    }

    private Camera camera(String id) {
        Camera c = id == null ? null : cameras.get(id);
        if (c == null) {
            throw new Refusal(NOT_FOUND);
        }
        return c;
    }

    private static boolean subscribed(Camera c) {
        return c.cloudExpire > System.currentTimeMillis();
    }

    private Camera subscribedCamera(String id) {
        Camera c = camera(id);
        if (!subscribed(c)) {
            throw new Refusal(NO_RECORD);
        }
        return c;
    }

    private String storeFaceImage(byte[] image) {
        String id = "image" + nextId++;
        files.put("/files/faces/" + id, image);
        return id;
    }

    /** A small picture standing in for a photo of a face. */
    private static byte[] picture() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0x3f7fbf);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The record files of a camera, in time order; their sequence numbers count from 1. */
    private static List<Segment> segments(Camera c) {
        List<Record> records = new ArrayList<>(c.records);
        records.sort(Comparator.comparingLong(r -> r.start));
        List<Segment> segments = new ArrayList<>();
        for (Record r : records) {
            for (long t = r.start; t < r.start + r.length; t += SEGMENT_MS) {
                segments.add(new Segment(r, t, Math.min(SEGMENT_MS, r.start + r.length - t), segments.size() + 1));
            }
        }
        return segments;
    }

    /** The record files of a camera that overlap [start, start + length). */
    private static List<Segment> window(Camera c, long start, long length) {
        List<Segment> found = new ArrayList<>();
        for (Segment segment : c == null ? new ArrayList<Segment>() : segments(c)) {
            if (segment.start < start + length && segment.start + segment.length > start) {
                found.add(segment);
            }
        }
        return found;
    }

    private static byte[] segmentFile(Segment segment) {
        return StandInMedia.cloudRecord(WIDTH, HEIGHT, (int) (segment.length / 40), segment.start);
    }

    /**
     * The byte offset and time of the last key frame at or before time in a record file (the
     * first key frame when time is earlier).
     */
    private static long[] keyFrame(byte[] file, long time) {
        ByteBuffer in = ByteBuffer.wrap(file);
        long[] found = null;
        for (int at = 0; at + 14 <= file.length - StandInMedia.CLOUD_TAIL_SIZE; at += 14 + in.getInt(at + 10)) {
            long frameTime = in.getLong(at + 2);
            if (in.get(at) == 'V' && in.get(at + 1) == 1 && (found == null || frameTime <= time)) {
                found = new long[]{at, frameTime};
            }
        }
        return found;
    }

    private String segmentUrl(Camera c, Segment segment) {
        return signedUrl(String.format("/cloud/%s/%08d", c.id, segment.seq));
    }

    private JsonObject signInfo(Camera c, Segment segment) {
        String name = String.format("%08d", segment.seq);
        return obj("ret_code", 0, "name", name, "size", segmentFile(segment).length, "sign",
                sign("/cloud/" + c.id + "/" + name), "start_time", segment.start, "time_len", segment.length);
    }

    /** A token for playing the files from the one at time on; time is moved back to its key frame. */
    private JsonObject recordToken(Camera c, List<Segment> segments, long time) {
        JsonArray signs = new JsonArray();
        long[] frame = {0, time};
        for (Segment segment : segments) {
            signs.add(signInfo(c, segment));
        }
        if (segments.isEmpty()) {
            signs.add(obj("ret_code", NO_RECORD));
        } else {
            frame = keyFrame(segmentFile(segments.get(0)), time);
        }
        long length = segments.isEmpty() ? 0 : segments.get(segments.size() - 1).start + segments.get(segments.size() - 1).length - frame[1];
        return obj("device_id", c.id, "cur_time", frame[1], "time_len", length, "playable_time_len", length,
                "record_type", segments.isEmpty() ? 0 : segments.get(0).record.type, "url_prefix", baseUrl() + "/cloud/" + c.id + "/",
                "url_suffix", "?sign=", "sign_info", signs, "offset", frame[0]);
    }

    /** Tokens for num files from cur_time on, or for the files named in items (the next ones). */
    private JsonArray cloudTokens(Camera c, JsonObject b) {
        JsonArray tokens = new JsonArray();
        List<Segment> segments = segments(c);
        if (b.has("items") && !b.get("items").isJsonNull()) {
            for (String name : strings(b, "items")) {
                Segment segment = find(segments, x -> String.format("%08d", x.seq).equals(name));
                tokens.add(recordToken(c, segment == null ? new ArrayList<Segment>() : Arrays.asList(segment),
                        segment == null ? 0 : segment.start));
            }
            return tokens;
        }
        List<Segment> from = window(c, l(b, "cur_time"), Long.MAX_VALUE / 2);
        from = from.subList(0, Math.min(Math.max(1, i(b, "num")), from.size()));
        tokens.add(recordToken(c, from, l(b, "cur_time")));
        return tokens;
    }

    /** Type 1: the alarm's snapshot; type 2: its clip, play_time_len from msg_time + start_time_offset. */
    private JsonObject messageToken(final JsonObject request) {
        Camera c = camera(s(request, "device_id"));
        long time = l(request, "msg_time");
        if (i(request, "type") == 1) {
            Message m = find(messages, x -> x.deviceId.equals(c.id) && x.createTime == time);
            JsonObject att = m == null ? obj("ret_code", NOT_FOUND) : obj("ret_code", 0, "name", snapshotName(m),
                    "sign", sign("/files/" + snapshotName(m)), "size", snapshot(m).length);
            return obj("device_id", c.id, "msg_time", time, "att_url_prefix", baseUrl() + "/files/", "att_url_suffix", "?sign=",
                    "att_info", new JsonObject[]{att});
        }
        long start = time + l(request, "start_time_offset");
        JsonObject token = recordToken(c, window(c, start, Math.max(1, l(request, "play_time_len"))), start);
        token.addProperty("msg_time", time);
        return token;
    }

    private static byte[] snapshot(Message m) {
        return StandInMedia.videoFrame(WIDTH, HEIGHT, true, (int) m.id, 4096);
    }

    private MockResponse file(RecordedRequest request, String path, String route) {
        byte[] data = null;
        synchronized (this) {
            final String[] parts = route.split("/");
            boolean signed = route.startsWith("/cloud/") || route.startsWith("/files/snap/");
            if (signed && !sign(route).equals(query(path, "sign"))) {
                return new MockResponse().setResponseCode(403);
            } else if (route.startsWith("/cloud/") && parts.length == 4 && cameras.containsKey(parts[2])) {
                Segment segment = find(segments(cameras.get(parts[2])), x -> String.format("%08d", x.seq).equals(parts[3]));
                data = segment == null ? null : segmentFile(segment);
            } else if (route.startsWith("/files/snap/") && parts.length == 5) {
                Message m = find(messages, x -> x.deviceId.equals(parts[3]) && String.valueOf(x.id).equals(parts[4]));
                data = m == null ? null : snapshot(m);
            } else if (!signed) {
                data = files.get(route);
            }
        }
        if (data == null) {
            return new MockResponse().setResponseCode(404);
        }
        String range = request.getHeader("Range");
        long from = 0;
        long to = data.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            from = Long.parseLong(bounds[0].trim());
            to = bounds[1].trim().isEmpty() ? to : Math.min(to, Long.parseLong(bounds[1].trim()));
            if (from > to) {
                return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + data.length);
            }
        }
        return new MockResponse().setResponseCode(range == null ? 200 : 206)
                .setHeader("Content-Range", "bytes " + from + "-" + to + "/" + data.length)
                .setBody(new Buffer().write(data, (int) from, (int) (to - from + 1)));
    }

    /** The pay server's order page for a camera of the session's account: unpaid, as nothing can be bought here. */
    private synchronized MockResponse payPage(String path) {
        Camera camera = cameras.get(String.valueOf(query(path, "device_id")));
        User user = sessions.get(String.valueOf(query(path, "token")));
        if (camera == null || user == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body><h1>"
                + camera.name + "</h1><p>Cloud storage order for " + user.name + ": not paid.</p><p>Nothing can be bought here.</p></body></html>");
    }

    /** The collector's answer to a push-url request: an upload url and its AES key. */
    private synchronized MockResponse pushUrl(String token) {
        if (token == null || !sessions.containsKey(token)) {
            return json(obj("code", TOKEN_EXPIRED).toString());
        }
        String id = String.valueOf(nextId++);
        String key = sign("upload/" + id).substring(0, 16);
        uploadKeys.put(id, key);
        return json(obj("code", 0, "body", obj("push_url", baseUrl() + "/v5/pecker/upload?n=" + id, "aes_key", key)).toString());
    }

    /** A log file uploaded as multipart form data, AES/CBC encrypted with the url's key (IV first). */
    private MockResponse upload(RecordedRequest request, String path) {
        String key;
        synchronized (this) {
            key = uploadKeys.get(query(path, "n"));
        }
        String type = request.getHeader("Content-Type");
        if (key == null || type == null || !type.contains("boundary=")) {
            return new MockResponse().setResponseCode(404);
        }
        byte[] body = request.getBody().readByteArray();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\"")) + 4;
        int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        byte[] data = Arrays.copyOfRange(body, start, end);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(data, 0, 16));
            uploads.add(cipher.doFinal(data, 16, data.length - 16));
        } catch (GeneralSecurityException | RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
        return new MockResponse().setBody("ok");
    }

    private String signedUrl(String route) {
        return baseUrl() + route + "?sign=" + sign(route);
    }

    private String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    private String sign(String what) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((secret + what).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int n = 0; n < 16; n++) {
                hex.append(String.format("%02x", digest[n]));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static String query(String path, String name) {
        int at = path.indexOf('?');
        for (String pair : at < 0 ? new String[0] : path.substring(at + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static <T> T find(Iterable<T> items, Predicate<T> match) {
        for (T item : items) {
            if (match.test(item)) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort((x, y) -> Long.compare(l(y, "create_time"), l(x, "create_time")));
        return copy;
    }

    /** A JSON object of name, value pairs; values go through Gson. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < pairs.length; n += 2) {
            o.add((String) pairs[n], GSON.toJsonTree(pairs[n + 1]));
        }
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
        return into;
    }

    private static boolean present(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull();
    }

    private static String s(JsonObject o, String name) {
        return present(o, name) ? o.get(name).getAsString() : null;
    }

    private static int i(JsonObject o, String name) {
        return present(o, name) ? o.get(name).getAsInt() : 0;
    }

    private static long l(JsonObject o, String name) {
        return present(o, name) ? o.get(name).getAsLong() : 0;
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : present(o, name) ? o.getAsJsonArray(name) : new JsonArray()) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static String nonEmpty(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
