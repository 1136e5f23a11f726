/*
 * Application class for a plug-in that runs inside a host process, and the process-wide holder of
 * session state that other code reaches through the static get(). onCreate does its real setup
 * only in the process whose name matches a fixed literal: the WebView directory, the SDK and
 * analytics, and five broadcast receivers. Most fields (device id, tokens, role, device list,
 * gallery id) are filled and read by other code through plain getters and setters. Four receivers
 * accept actions guarded by BROADCAST_PERMISSION and re-send each one as a matching "to_" action.
 * On an SDK authentication failure, reLogin blocks the calling thread for up to ten seconds while
 * it rebuilds tokens and device data through a chain of host and network calls.
 */
package app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.velravik.libanalytics.http.AppConfig;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.device.util.LogTool;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.netstate.receiver.NetCheckReceiver;
import com.velravik.sdk.platform.cache.HuaweiIdEntity;
import com.velravik.sdk.platform.cache.UserDao;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.ui.Media;
import com.zendanor.video.account.model.AccountModelImpl;
import com.zendanor.video.account.model.IAccountModel;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.device.model.GarvizaDeviceType;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.preauth.PreAuthStorageHelper;
import com.zendanor.video.remote.DeleteShareListener;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class VelravikApplication extends BaseApplication {
    private static final String TAG = "VelravikApplication";
    /**
     * Set only inside onCreate's process-name branch, so get() returns null in any other process
     * of the package and before onCreate has run.
     */
    private static VelravikApplication INSTANCE;
    private String username;
    private String deviceId;
    /**
     * Default name, kept until setDeviceName replaces it.
     */
    private String deviceName = "华为智选 智能摄像头S";
    private String deviceRoomName;
    private String[] roomNameList;
    private String huaweiTokenAndNameAndOpenid; // 华为token盒子名称openid
    private String huaweiToken;// 华为token
    private String huaweiNickname; //华为ID name
    private String huaweiCode; //华为Code
    private String huaweiOpenid; // 华为ID openid
    private String aidlToken; //华为token
    private String userId; //cp id
    private String openId;
    public static int panoNum = 6;
    /** Held only by this plug-in (signature level): its own broadcasts between the service and the Application need it. */
    public static final String BROADCAST_PERMISSION = "com.garviza.video.plugin.permission.BROADCAST";
    private List<PlugDevInfo> devInfos;
    /**
     * Written by reLogin with a random value from 0 to 4 inclusive.
     */
    int num;
    /**
     * Static and mutable, so one instance is shared by every caller in the process; nothing in
     * this class writes to it or reads from it.
     */
    public static Map<String, String> HQfrsMap = new HashMap<>();
    public static LinkedList<Media> cachedMedias = new LinkedList<>();
    /**
     * Starts empty rather than null. reLogin overwrites it with the trd_cloud_token from the token
     * exchange as soon as that step succeeds.
     */
    private String thirdCloudToken = "";
    private boolean isOpenCloudService = false;
    public long pluginEventLoginActionTime; //事件接入-登录
    public long pluginEventLiveActionTime; //事件接入-直播
    public long pluginEventSdActionTime; //事件接入-SD（视频索引）
    public long pluginEventCloudActionTime; //事件接入-云珠
    public long pluginEventPspActionTime; //事件接入-播放

    private boolean hasAgreeAIprotocal = false; //是否同意过AI的了协议
    private String mac;
    private String huaweiDeviceId;
    private GarvizaDeviceType garvizaDeviceType;

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<PlugDevInfo> getDevInfos() {
        return devInfos;
    }

    public void setDevInfos(List<PlugDevInfo> devInfos) {
        this.devInfos = devInfos;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getPluginEventLoginActionTime() {
        return pluginEventLoginActionTime;
    }

    public void setPluginEventLoginActionTime(long pluginEventLoginActionTime) {
        this.pluginEventLoginActionTime = pluginEventLoginActionTime;
    }

    public long getPluginEventLiveActionTime() {
        return pluginEventLiveActionTime;
    }

    public void setPluginEventLiveActionTime(long pluginEventLiveActionTime) {
        this.pluginEventLiveActionTime = pluginEventLiveActionTime;
    }

    public long getPluginEventSdActionTime() {
        return pluginEventSdActionTime;
    }

    public void setPluginEventSdActionTime(long pluginEventSdActionTime) {
        this.pluginEventSdActionTime = pluginEventSdActionTime;
    }

    public long getPluginEventCloudActionTime() {
        return pluginEventCloudActionTime;
    }

    public void setPluginEventCloudActionTime(long pluginEventCloudActionTime) {
        this.pluginEventCloudActionTime = pluginEventCloudActionTime;
    }

    public long getPluginEventPspActionTime() {
        return pluginEventPspActionTime;
    }

    public void setPluginEventPspActionTime(long pluginEventPspActionTime) {
        this.pluginEventPspActionTime = pluginEventPspActionTime;
    }


    /**
     * Outcome flag for reLogin. Each call resets it to false, only the success subscriber sets it
     * to true, and it is returned after the latch wait.
     */
    private boolean relogin = false;
    public DeleteShareListener getDeleteShareListener() {
        return deleteShareListener;
    }

    public void setDeleteShareListener(DeleteShareListener deleteShareListener) {
        this.deleteShareListener = deleteShareListener;
    }

    private DeleteShareListener deleteShareListener;


    /**
     * Afterwards getDeleteShareListener returns null until a new listener is set.
     */
    public void unSetDeleteShareListener(){
        if (deleteShareListener != null){
            deleteShareListener = null;
        }
    }
    public String getHuaweiCode() {
        return huaweiCode;
    }

    public void setHuaweiCode(String huaweiCode) {
        this.huaweiCode = huaweiCode;
    }

    public boolean isHasAgreeAIprotocal() {
        return hasAgreeAIprotocal;
    }

    public void setHasAgreeAIprotocal(boolean hasAgreeAIprotocal) {
        this.hasAgreeAIprotocal = hasAgreeAIprotocal;
    }

    private boolean issupportInfraredHub = false;

    private String sdkVersion = "";

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    private boolean hasNewRom = false;

    public boolean isHasNewRom() {
        return hasNewRom;
    }

    public void setHasNewRom(boolean hasNewRom) {
        this.hasNewRom = hasNewRom;
    }

    /**
     * Defaults to true until some caller reports otherwise through setDevOnline.
     */
    private boolean isDevOnline = true;

    public boolean isDevOnline() {
        return isDevOnline;
    }

    public Locale getLocal() {
        return mLocal;
    }

    public void setLocal(Locale local) {
        mLocal = local;
    }

    /**
     * Public field with a default of Locale.CHINESE. getLocal and setLocal read and write this
     * same field.
     */
    public Locale mLocal = Locale.CHINESE;

    public void setDevOnline(boolean isDevOnline) {
        this.isDevOnline = isDevOnline;
    }

    private String role = "family"; // 用户对设备的权限，owner所有权，family被分享权

    /**
     * A null or empty role is reported as "owner", so callers that need to tell an unset role
     * apart must use isRoleEmpty. The field default "family" is returned unchanged. Every call
     * logs the raw value.
     */
    public String getRole() {
        LogUtil.e("plugin-role :"+ role);
        if(TextUtils.isEmpty(role)){
            return "owner";
        }else{
            return role;
        }

    }

    public boolean isRoleEmpty(){
        return TextUtils.isEmpty(role);
    }

    public void setRole(String role) {
        this.role = role;
    }

    private String extras, invokeIntent;//华为相关

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getInvokeIntent() {
        return invokeIntent;
    }

    public void setInvokeIntent(String invokeIntent) {
        this.invokeIntent = invokeIntent;
    }

    public GarvizaDeviceType getGarvizaDeviceType() {
        return garvizaDeviceType;
    }

    public void setGarvizaDeviceType(GarvizaDeviceType garvizaDeviceType) {
        this.garvizaDeviceType = garvizaDeviceType;
    }

    public String getMac() {
        return mac;

    }


    public void setMac(String mac){
        this.mac = mac;
    }

    public String getHuaweiDeviceId() {
        return huaweiDeviceId;
    }

    public void setHuaweiDeviceId(String huaweiDeviceId) {
        this.huaweiDeviceId = huaweiDeviceId;
    }

    public boolean issupportInfraredHub() {
        return issupportInfraredHub;
    }

    public void setIssupportInfraredHub(boolean issupportInfraredHub) {
        this.issupportInfraredHub = issupportInfraredHub;
    }

    /**
     * The receivers below are created with the instance but registered only in onCreate's
     * matching-process branch.
     */
    private VoipBrooadCast voipBrooadCast = new VoipBrooadCast();


    private ToMessageBroadCast toMessageBroadCast = new ToMessageBroadCast();

    private ToPreAuthBroadCast toPreAuthBroadCast = new ToPreAuthBroadCast();
    private DeleteDeviceBroadCast deleteDeviceBroadCast = new DeleteDeviceBroadCast();

    /**
     * The platform's connectivity-change broadcast action.
     */
    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private NetCheckReceiver netCheckReceiver = new NetCheckReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so the night-mode setting applies in every process of the
        // package.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        int pid= android.os.Process.myPid();
        // Stays empty when no running process has this pid, and then the setup branch below is
        // skipped.
        String process="";
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess: activityManager.getRunningAppProcesses()){
            if (appProcess.pid == pid){
                process = appProcess.processName;
            }
        }
        // Only a process whose name contains this literal gets INSTANCE, the SDK and the
        // receivers. Every other process runs only super.onCreate and the night-mode call.
        if (process.contains("com.huawei.smarthome:p1")){
            INSTANCE = this;
            // The WebView data-directory suffix must be set before any WebView is created in the
            // process, so this call comes before initSdk and the other setup.
            webviewSetPath(this);
            initSdk();
            LogUtil.e("RemoteControlService", "loading-dingwei VelravikApplication onCreate ");
            LogUtil.e("bindService", "loading-dingwei VelravikApplication onCreate ");
            DeviceLogReportCache.getInstance().setLoginLogCache("VelravikApplication onCreate ");

            IntentFilter itFilter = new IntentFilter();
            itFilter.addAction("voip_call-dz01");
            // Only senders that hold BROADCAST_PERMISSION can reach this receiver. The null
            // scheduler means onReceive runs on the main thread. The three registrations that
            // follow use the same pattern with other actions.
            registerReceiver(voipBrooadCast, itFilter, BROADCAST_PERMISSION, null);

            IntentFilter itFilterMessage = new IntentFilter();
            itFilterMessage.addAction("alarm_message-dz01");
            registerReceiver(toMessageBroadCast, itFilterMessage, BROADCAST_PERMISSION, null);

            IntentFilter itFilterPreAuth = new IntentFilter();
            itFilterPreAuth.addAction("intent_pre_auth-dz01");
            registerReceiver(toPreAuthBroadCast, itFilterPreAuth, BROADCAST_PERMISSION, null);

            IntentFilter itFilterDeleteDevice = new IntentFilter();
            itFilterDeleteDevice.addAction("delete_device-dz01");
            registerReceiver(deleteDeviceBroadCast, itFilterDeleteDevice, BROADCAST_PERMISSION, null);

            IntentFilter netCheckReceiverIntentFilter = new IntentFilter();
            netCheckReceiverIntentFilter.addAction(NET_CHANGE_ACTION);
            // Registered without a permission because the system sends this action.
            registerReceiver(netCheckReceiver, netCheckReceiverIntentFilter);
        }




    }

    /**
     * Relays the incoming voip action as to_voip_call-dz01 through mContext, with no extras.
     */
    private void toVoip() {
        Intent it = new Intent();
        it.setAction("to_voip_call-dz01");
        mContext.sendBroadcast(it);
    }

    private void toPreAuth() {
        Intent it = new Intent();
        it.setAction("to_pre_auth-dz01");
        mContext.sendBroadcast(it);
    }

    private void toDeleteDevice() {
        Intent it = new Intent();
        it.setAction("to_delete_device-dz01");
        mContext.sendBroadcast(it);
    }

    /**
     * Copies both extras under the same keys, so a missing extra on the incoming intent is passed
     * on as null.
     */
    private void toMessage(String messageType,String alarmId) {
        Intent it = new Intent();
        it.setAction("to_alarm_message-dz01");
        it.putExtra("alarmId", alarmId);
        it.putExtra("messageType", messageType);
        mContext.sendBroadcast(it);
    }

    /**
     * 判断当前是否在主进程，并给WebView设置路径
     */
    public void webviewSetPath(Context context) {
        // setDataDirectorySuffix exists from API 28 onward. The main process, whose name equals
        // the package name, keeps the default directory, and every other process gets its own name
        // as the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String MainProcessName = this.getPackageName();
            if(!MainProcessName.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 获取当前进程名
     */
    public String getProcessName(Context context) {
        if(context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo: activityManager.getRunningAppProcesses()) {
            if(processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Installs the auth interceptors first and then the SDK. The analytics config reads values
     * back from the installed builder, so install must come before AppConfig is built.
     */
    private void initSdk() {
        Velravik.get()
                .setAuthFailureInterceptor(new AuthFailureInterceptor() {
                    @Override
                    public boolean reAuth() {
                        // Stored pre-auth is cleared before re-login starts. reLogin writes fresh
                        // pre-auth data only when its token exchange succeeds.
                        PreAuthStorageHelper.getInstance().clearPreAuth();
                        return reLogin();
                    }
                });
        // Device-auth failures reuse the same interceptor, so both failure paths run the same
        // clear-and-relogin sequence.
        Velravik.get().setAuthDevFailureInterceptor(Velravik.get().getAuthFailureInterceptor());

        SdkBuilder builder = SdkBuilder.build(this);
        builder.enterpriseCode("YOUR_ENTERPRISE_CODE");
        builder.clientId("YOUR_CLIENT_ID");
        builder.apiType(ApiType.VIDEO);
        Velravik.get().install(builder);

        LogUtil.update();
        LogTool.update();
        // Runs after install, on every SDK start in the matching process.
        checkDB();

        // The SDK client id is used for both client_id and app_id, and company_code comes from the
        // installed builder's enterprise code.
        AppConfig appConfig = new AppConfig.AppConfigBuilder(getApplicationContext())
                .ver("1.0.0")
                .app_key("YOUR_APP_KEY")
                .client_id(Velravik.get().getBuilder().getClientId())
                .app_id(Velravik.get().getBuilder().getClientId())
                .app_ver("1.0.0.6")
                .app_ver_id("100006")
                .company_code(Velravik.get().getBuilder().getEnterpriseCode())
                .app_type(AppType.ANDROID.getNum())
                .package_name("com.garviza.video.plugin.dz01")
                .build();
        EventManager.init(this, false, appConfig);
    }

    /**
     * Calls dropTable on the UserDao singleton and on a new HuaweiIdEntity, using mContext.
     */
    private void checkDB() {
        UserDao.getInstance().dropTable();

        HuaweiIdEntity huaweiIdEntity = new HuaweiIdEntity();
        huaweiIdEntity.dropTable(mContext);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    private DeviceGalleryId deviceGalleryId;

    public DeviceGalleryId getDeviceGalleryId() {
        return deviceGalleryId;
    }

    public void setDeviceGalleryId(DeviceGalleryId deviceGalleryId) {
        this.deviceGalleryId = deviceGalleryId;
    }

    /**
     * Returns null before onCreate and in any process that did not take onCreate's setup branch.
     */
    public static VelravikApplication get() {
        return INSTANCE;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceRoomName() {
        return deviceRoomName;
    }

    public void setDeviceRoomName(String deviceRoomName) {
        this.deviceRoomName = deviceRoomName;
    }

    public String[] getRoomNameList() {
        return roomNameList;
    }

    public void setRoomNameList(String[] roomNameList) {
        this.roomNameList = roomNameList;
    }


    private IAccountModel accountModel;

    /**
     * Called synchronously from reAuth. It chains: bind to the host service, call getHmsCode,
     * exchange the code for tokens, correct the device ids, fetch the gallery id, and finally
     * getPlugDevice. Each end point (bind failure, code failure, subscriber success, subscriber
     * error) counts the latch down once, and the method returns relogin after the wait.
     */
    private boolean reLogin() {
        int max = 5;
        Random random = new Random();
        num = random.nextInt(max);
        // One count is enough because exactly one of the end points listed above finishes each
        // attempt.
        final CountDownLatch latch = new CountDownLatch(1);
        relogin = false;

        accountModel = new AccountModelImpl();
        // Binds with getAidlToken, which supplies a fixed default value when no token has been
        // set.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(this, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LogUtil.e("pxl-auth bindService onSuccess", "YOUR_HUAWEI_APP_ID");
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).getHmsCode(new ICallback() {
                    @Override
                    public void onSuccess(int resultCode, String hmsCode, String resultData) {
                        LogUtil.e("plugin-push", "gethmscode success  reLogin s1: " + resultData);
                        LogUtil.e("getHmsCode", "VelravikApplication " + "velravik relogin get huawei code success");
                        LogUtil.s("getHmsCode", "VelravikApplication velravik relogin get huawei code success");
                        LogUtil.s("getHmsCode", "VelravikApplication init huaweiPlatform start");
                        // Exchanges hmsCode for SDK tokens using AccountType.HUAWEI and
                        // ThirdMode.CODE, passing the current deviceId.
                        accountModel.getVelravikToken(1, AccountType.HUAWEI, hmsCode, 0, 0,
                                "", "", VelravikApplication.this.deviceId, ThirdMode.CODE.getType())
                                .flatMap(new Func1<ProduceAccessTokenResult, Observable<PlugGetDeviceInfoResult>>() {
                                    @Override
                                    public Observable<PlugGetDeviceInfoResult> call(ProduceAccessTokenResult produceAccessTokenResult) {
                                        // The cloud token is saved here, before the later steps
                                        // run, so it stays updated even if device lookup fails
                                        // afterwards.
                                        VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                                        LogUtil.s("HTTPRequest","velravik relogin velravik produceT(code) success");

                                        String ak = produceAccessTokenResult.getAccess_key();
                                        String at = produceAccessTokenResult.getAccessToken();
                                        int ddpsuite = 6;
                                        String sk = produceAccessTokenResult.getSecret_key();
                                        String trdCloudToken = produceAccessTokenResult.getTrd_cloud_token();
                                        String uid = produceAccessTokenResult.getUserId();
                                        String uName = produceAccessTokenResult.getUser_name();

                                        // Joins seven fields with "@#,#@" in the fixed order ak,
                                        // at, 6, sk, trdCloudToken, uid, uName. For example, ak
                                        // "a" and at "b" produce a string that starts
                                        // "a@#,#@b@#,#@6@#,#@".
                                        String authConfig = ak + "@#,#@" + at + "@#,#@" + ddpsuite + "@#,#@" + sk + "@#,#@" + trdCloudToken + "@#,#@" + uid + "@#,#@" + uName;
                                        PreAuthStorageHelper.getInstance().updatePreAuthInfo(authConfig);

                                        // Makes sure the current deviceId is in devInfos. For
                                        // example, with entries A and B and deviceId C, a new
                                        // entry C is appended and deviceIds becomes [A, B, C].
                                        boolean needAddDeviceId = true;
                                        List<String> deviceIds = new ArrayList<>();
                                        for (PlugDevInfo plugDevInfo:devInfos){
                                            deviceIds.add(plugDevInfo.getDevice_id());
                                            if (plugDevInfo.getDevice_id().equals(deviceId)){
                                                needAddDeviceId = false;
                                            }
                                        }

                                        if (needAddDeviceId){
                                            PlugDevInfo devInfo = new PlugDevInfo();
                                            devInfo.setDevice_id(deviceId);
                                            devInfo.setLike_name("");
                                            devInfo.setTrd_cloud_devid("");
                                            devInfo.setTrd_cloud_role("");
                                            // The appended entry for the current device is marked
                                            // as the main device.
                                            devInfo.setMain_device(1);
                                            devInfos.add(devInfo);
                                            deviceIds.add(deviceId);
                                        }
                                        // Sends every id, including any appended one, so that each
                                        // can be mapped to its corrected id.
                                        return PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(8546, deviceIds)
                                                .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                                    @Override
                                                    public Observable<PlugGetDeviceInfoResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                                        // An empty or null response fails the chain with a
                                                        // NullPointerException, which lands in the error
                                                        // subscriber and counts down the latch.
                                                        if (null != getHilinkCorrectDeviceIdResult.response && !getHilinkCorrectDeviceIdResult.response.isEmpty()){
                                                            // Both deviceId and each entry's device_id are
                                                            // replaced by their mapped values. Any entry that
                                                            // maps to the same id as deviceId is also marked
                                                            // main_device 1.
                                                            deviceId = getHilinkCorrectDeviceIdResult.response.get(deviceId);
                                                            for (int i = 0; i < devInfos.size(); i++) {
                                                                devInfos.get(i).setDevice_id(getHilinkCorrectDeviceIdResult.response.get(devInfos.get(i).getDevice_id()));
                                                                if (deviceId.equals(devInfos.get(i).getDevice_id())){
                                                                    devInfos.get(i).setMain_device(1);
                                                                }
                                                            }


                                                            // Duplicates can appear after the mapping. For
                                                            // example, if C maps to A' and A also maps to A',
                                                            // two entries now hold A'. All of them are removed
                                                            // and the first one is appended back, so it moves to
                                                            // the end of the list.
                                                            List<PlugDevInfo> needRemoveDeviceInfo = new ArrayList<>();
                                                            for (int i = 0; i < devInfos.size(); i++) {
                                                                if (deviceId.equals(devInfos.get(i).getDevice_id())){
                                                                    needRemoveDeviceInfo.add(devInfos.get(i));
                                                                }
                                                            }


                                                            // 同一设备出现多次时只保留一条
                                                            if (needRemoveDeviceInfo.size() > 1){
                                                                devInfos.removeAll(needRemoveDeviceInfo);
                                                                devInfos.add(needRemoveDeviceInfo.get(0));
                                                            }

                                                            // Uses the deviceId that was just rewritten. Results
                                                            // are observed on the main thread, so the steps
                                                            // after this one run there.
                                                            return PlatformDeviceService.getInstance().getDeviceGalleryId(5624, VelravikApplication.get().getDeviceId_2())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .flatMap(new Func1<GetDeviceGalleryIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                                                        @Override
                                                                        public Observable<PlugGetDeviceInfoResult> call(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                                                                            if (getDeviceGalleryIdResult != null) {
                                                                                DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
                                                                                // Only the first element of the response body is
                                                                                // used.
                                                                                deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                                                                deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                                                                deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);

                                                                                VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);

                                                                                // Requests device info for the whole corrected
                                                                                // devInfos list, using the cloud token from the
                                                                                // exchange and the stored huaweiOpenid.
                                                                                return accountModel.getPlugDevice(1, 2, produceAccessTokenResult.getTrd_cloud_token(), MetaDataUtil.getHuaweiAuthAppid(mContext), huaweiOpenid, devInfos);
                                                                            }
                                                                            // A null gallery result fails the chain, which ends
                                                                            // in the error subscriber.
                                                                            return Observable.error(new NullPointerException());
                                                                        }
                                                                    });
                                                        }else{
                                                            return Observable.error(new NullPointerException());
                                                        }
                                                    }
                                                });
                                    }
                                })
                                .subscribe(new Action1<PlugGetDeviceInfoResult>() {
                                    @Override
                                    public void call(PlugGetDeviceInfoResult plugGetDeviceInfoResult) {
                                        // Counts as success only when the result has a status for
                                        // the current deviceId. In that case the owner name
                                        // becomes the username. The latch is counted down either
                                        // way.
                                        if (plugGetDeviceInfoResult != null && plugGetDeviceInfoResult.getPlugDevStatus(VelravikApplication.this.deviceId) != null) {
                                            LogUtil.s("HTTPRequest", "velravik relogin getdInfo(code) success");

                                            VelravikApplication.get().setUsername(plugGetDeviceInfoResult.getDeviceThirdOwnerName(VelravikApplication.this.deviceId));
                                            relogin = true;
                                        }

                                        latch.countDown();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        String error = "";
                                        // PlatformApiError code and description are added to the
                                        // log, and other throwables log only their toString.
                                        if (throwable instanceof PlatformApiError) {
                                            error = String.valueOf(((PlatformApiError) throwable).getPlatformErrorCode()) + " " + ((PlatformApiError) throwable).getErrorDescription();
                                        }
                                        LogUtil.s("HTTPRequest","VOIP Remote: velravik relogin produceT or get DInfo(code) failed throwable : " + throwable.toString() + " description: " + error);
                                        latch.countDown();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int resultCode, String resultMsg, String resultData) {
                        LogUtil.s("getHmsCode", "VelravikApplication velravik relogin get huawei code fail code = " + resultCode  + "; des = " + resultMsg);
                        latch.countDown();
                    }

                }, "YOUR_HUAWEI_APP_ID"); // 获取华为code
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.s("HTTPRequest","velravik relogin get huawei code fail code = " + code  + "; des = " + msg);
                latch.countDown();
            }
        });
        try {
            // Waits at most 10 seconds and ignores interruption. relogin is read after the wait,
            // so a success that arrives after the timeout is not reported to the caller.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e1) {

        }
        LogUtil.s("TESTVOIP","velravik relogin start");
        return relogin;
    }

    /**
     * Falls back to a fixed string when aidlToken is null or empty, so callers always receive a
     * non-empty token.
     */
    public String getAidlToken() {
        String temp = "abcdefghijklmnopqrstuvwxyzabcdefghijklm";
        return TextUtils.isEmpty(aidlToken) ? temp : aidlToken;
    }

    public void setAidlToken(String aidlToken) {
        this.aidlToken = aidlToken;
    }

    public String getThirdCloudToken() {
        return thirdCloudToken;
    }

    public void setThirdCloudToken(String thirdCloudToken) {
        this.thirdCloudToken = thirdCloudToken;
    }

    private WarningMessage warningMessage;

    /**
     * Stored as-is and returned by getWarningMessage.
     */
    public void setPushMessage(WarningMessage message) {
        warningMessage = message;
    }

    public WarningMessage getWarningMessage() {
        return warningMessage;
    }

    /**
     * Both the setter and the getter log the state on each call.
     */
    public void setOpenCloudService(boolean state) {
        LogUtil.e("plugin-push", "set state: " +state);
        this.isOpenCloudService = state;
    }

    public boolean getOpenCloudService() {
        LogUtil.e("plugin-push", "get state: " + this.isOpenCloudService);
        return isOpenCloudService;
    }


    /**
     * Forwards messageType and alarmId through toMessage.
     */
    class ToMessageBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("lll", "alarm message receiver : " + this);
            String messageType = intent.getStringExtra("messageType");
            String alarmId = intent.getStringExtra("alarmId");
            toMessage(messageType,alarmId);
        }
    }

    /**
     * Ignores the incoming intent's contents and only triggers toVoip.
     */
    class VoipBrooadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            toVoip();
        }
    }

    /**
     * Relays the pre-auth action as to_pre_auth-dz01 without passing on any extras.
     */
    class ToPreAuthBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("plugin-push", "Application PreAuthCastReceiver :onReceive");
            toPreAuth();
        }
    }

    /**
     * Relays the delete-device action as to_delete_device-dz01 without passing on any extras.
     */
    class DeleteDeviceBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("plugin-push", "Application DeleteDeviceBroadCast :onReceive");
            toDeleteDevice();
        }
    }

}
