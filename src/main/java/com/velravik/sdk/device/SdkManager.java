/*
 * Single app-wide entry to the native SDK. The native library loads when the class initializes,
 * and the one instance built on the first get() shares a single DeviceManager with the callback
 * dispatcher and the command implementation. isSdkOpened follows the last successful native init
 * or deinit. command() opens the SDK on demand with the context given to setContext, while
 * cbDispatcher() throws while the SDK is closed. The setters convert Java arguments such as enums
 * and BSSID text and return the native result codes.
 */
package com.velravik.sdk.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.device.util.AuthDevFailureInterceptor;
import com.velravik.sdk.device.util.LogTool;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单例类，为APP提供单一的Sdk实例
 * <p>
 * 使用前需要先调用openSdk()进行初始化，使用完要调用closeSdk()
 * 该单例持有一个{@link Command}用于发送各种指令。
 */
public class SdkManager {
    /**
     * Both flags go to LogTool; native debugging is switched on with true regardless of either
     * argument.
     */
    public static void debug(boolean isLogger, boolean isSaveStream) {
        LogTool.setDebugCmd(isLogger);
        LogTool.setDebugData(isSaveStream);
        DeviceManager.nativeDebug(true);
    }
    public static void registerDebugCallback(OnDebugListener listener) {
        DeviceManager.nativeRegisterDebugListener(listener);
    }

    public AuthDevFailureInterceptor getAuthDevFailureInterceptor() {
        return authDevFailureInterceptor;
    }

    public void setAuthDevFailureInterceptor(AuthDevFailureInterceptor authDevFailureInterceptor) {
        this.authDevFailureInterceptor = authDevFailureInterceptor;
    }

    private final DeviceManager mDeviceManager;
    private final CallbackDispatcher mCallbackDispatcher;
    public static final String MOBILE_DEAULT_BSSID = "00:00:00:00:00:00";
    private static final String CACHE_DIR = "SDK_CACHE";
    private Command command;
    private SdkUser mSdkUser;
    private AtomicBoolean isSdkOpened;
    private Context context;
    private AuthDevFailureInterceptor authDevFailureInterceptor;

    static {
        // Runs when SdkManager is first initialized, so the DeviceManager natives can link only
        // after SdkManager has been touched.
        System.loadLibrary("velravik_sdk_device");
    }

    public enum RunningMode {
        ONLINE(0),
        LOCAL(1);

        private final int val;

        RunningMode(int val) {
            this.val = val;
        }
    }

    /**
     * The dispatcher and CommandImpl get the same DeviceManager, so they all act on one native
     * session.
     */
    private SdkManager() {
        mDeviceManager = new DeviceManager();
        mCallbackDispatcher = new CallbackDispatcher(mDeviceManager);
        command = new CommandImpl(mDeviceManager);
        isSdkOpened = new AtomicBoolean(false);
    }

    /**
     * 返回Sdk单例.{@link #command()}在Sdk未打开时会使用{@link #setContext(Context)}设置的context自动初始化
     *
     * @return Sdk单例.
     */
    public static SdkManager get() {
        // The JVM creates INNER.INSTANCE on the first call, once and thread-safely, through class
        // initialization.
        return INNER.INSTANCE;
    }

    /**
     * 通过{@link #command()}方法来获取命令集合,若Sdk未开启则先使用{@link #getContext()}开启
     * <p>Sdk初始化方法{@link #openSdk(Context)}</p>
     * <p>Sdk关闭方法{@link #closeSdk()}</p>
     *
     * @return Sdk命令接口
     */
    public Command command() {
        if (!isSdkOpened.get()) {
            // When the SDK is closed, setContext must have been called first, because openSdk
            // calls getCacheDir on the context it receives.
            openSdk(getContext());
        }
        return command;
    }

    /**
     * @return 回调分发器
     * @throws UnsupportedOperationException SDK未打开
     */
    public CallbackDispatcher cbDispatcher() {
        if (!isSdkOpened.get()) {
            throw new UnsupportedOperationException("sdk wasn't opened or opened failed! be sure to open it before you call command");
        }
        return mCallbackDispatcher;
    }

    /**
     * 在app中获取上下文初始化SDK
     *
     * @param context 用于初始化的Context
     * @return 0对应SDK初始化成功
     */
    public int openSdk(Context context) {
        // mkdir creates one level under the app cache dir, which already exists; its result is not
        // checked before the path goes to native_init.
        File cacheDir = context.getCacheDir();
        File crashDir = new File(cacheDir, CACHE_DIR);
        if (!crashDir.exists()) {
            crashDir.mkdir();
        }
        int init = mDeviceManager.native_init(crashDir.getPath());
        // Any non-zero result leaves the flag false, so cbDispatcher keeps throwing and every
        // command() call tries to open again.
        isSdkOpened.set(init == 0);
        return init;
    }

    /**
     * Uses the external storage root when it is mounted or not removable, else the app files dir;
     * either way the path ends in package name then SDK_CACHE, e.g. package p gives
     * root/p/SDK_CACHE. mkdirs creates missing parents, and a null context yields null.
     */
    private static File getSaveDirPath(Context context) {
        if (context != null) {
            String crashDirPath;
            // SD卡已挂载或不可被移除时使用外部存储目录
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
                crashDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile()
                        + File.separator + context.getPackageName() + File.separator + CACHE_DIR;
            } else {
                crashDirPath = context.getFilesDir().getAbsolutePath()
                        + File.separator + context.getPackageName() + File.separator + CACHE_DIR;
            }

            File crashDir = new File(crashDirPath);
            if (!crashDir.exists() || !crashDir.isDirectory()) {
                crashDir.mkdirs();
            }
            return crashDir;
        }
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 将Sdk进行关闭
     *
     * @return 0对应SDK关闭成功
     */
    public int closeSdk() {
        int deinit = mDeviceManager.native_deinit();
        // Only success marks the SDK closed; a failed deinit leaves it counted as open.
        if (deinit == 0) {
            isSdkOpened.set(false);
        }
        return deinit;
    }

    /**
     * 返回SDK版本号
     *
     * @return SDK版本号
     */
    public String sdkVersion() {
        return mDeviceManager.native_libVersion();
    }

    /**
     * 设置Sdk的工作模式
     *
     * @param mode Sdk工作模式,{@link RunningMode#LOCAL}和{@link RunningMode#ONLINE}
     * @return 0对应成功
     */
    public int setMode(RunningMode mode) {
        return mDeviceManager.native_setMode(mode.val);
    }

    /**
     * 设置Sdk用户Id和Token
     *
     * @param userId    需要使用Sdk的用户Id
     * @param nickName  用户昵称
     * @param userToken 用户Token
     * @param authType  认证类型
     * @param ak        用于开启DDP-TLS
     * @param sk        用于开启DDP-TLS
     * @param ddpSuite  用于开启DDP-TLS中Ciphersuite的值
     * @return 0对应成功
     */
    public int setUser(String userId, String nickName, String userToken, AuthType authType, String ak, String sk, int ddpSuite) {
        // mSdkUser is stored before any native call. The results of setSakSsk and setDdpSuite are
        // discarded, and only the setUserInfo code is returned.
        mSdkUser = new SdkUser(userId, nickName);
        mDeviceManager.native_setSakSsk(ak, sk);
        mDeviceManager.native_setDdpSuite(ddpSuite);
        return mDeviceManager.native_setUserInfo(userId, nickName, userToken, authType.getValue());
    }

    /**
     * 设置WIFI bssid
     *
     * @param WifiBSSID 要设置的WIFI bssid,如00:11:22:33:44:55
     * @return 0对应成功
     */
    public int setWifiBSSID(String WifiBSSID) {
        // A null or empty BSSID is sent as six zero bytes.
        return mDeviceManager.native_setWifiBssid(bssidToBytes(WifiBSSID));
    }

    /**
     * 设置透传地址以及端口号
     *
     * @param relaySer 透传服务器地址，如：relay_server
     * @param port     透传服务器端口号
     * @return 成功 true
     * 失败 false
     */
    public boolean setRelayInfo(String relaySer, int port) {
        return mDeviceManager.native_setRelayInfo(relaySer, port);
    }


    /**
     * Expects at least six colon-separated hex parts; later parts are ignored. Each part is
     * prefixed with 0x and decoded, e.g. "0A" gives 10 and "FF" gives 255, stored as byte -1.
     * Fewer parts throw ArrayIndexOutOfBoundsException, and non-hex text throws
     * NumberFormatException.
     */
    private byte[] bssidToBytes(String bssid) {
        byte[] arr = new byte[6];
        if (TextUtils.isEmpty(bssid)) {
            return arr;
        }
        String[] subs = bssid.split(":");
        for (int i = 0; i < arr.length; i++) {
            int a = Integer.decode("0x" + subs[i]);
            arr[i] = (byte) (a & 0xFF);
        }
        return arr;
    }


    /**
     * 设置“信令服务器地址”和“视频转发服务器地址”
     *
     * @param conn_policy_ip  信令服务器地址
     * @param video_policy_ip 视频转发服务器地址
     * @return 任一地址为空时返回-1, 否则0对应成功
     */
    public int setServerIP(String conn_policy_ip, String video_policy_ip) {
        // The empty check short-circuits, so the native setter is not called when either address
        // is missing.
        return TextUtils.isEmpty(conn_policy_ip) || TextUtils.isEmpty(video_policy_ip) ? -1 :
                mDeviceManager.native_setServerIp(conn_policy_ip, video_policy_ip);
    }

    /**
     * 设置Cookie
     *
     * @param cookie 要设置的Cookie
     * @return 0对应成功
     */
    public int setCookie(String cookie) {
        return mDeviceManager.native_setCookie(cookie);
    }

    /**
     * 尝试更新连接信息
     */
    public void tryToUpdateConnInfo() {
        mDeviceManager.native_trigupDateConn(0);
    }

    /**
     * Holds the id and nickname given to setUser; the nickname is stored as userName.
     */
    static class SdkUser {
        String userId;
        String userName;

        public SdkUser(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }

    private static class INNER {
        /**
         * Holder class whose initialization creates the singleton on the first get().
         */
        static SdkManager INSTANCE = new SdkManager();
    }
}
