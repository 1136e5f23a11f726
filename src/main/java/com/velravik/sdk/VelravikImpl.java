/*
 * Implements the SDK entry point as one lazily created instance. install takes a builder and, in
 * order, stores its context globally, sets the Wi-Fi BSSID and a security cookie on SdkManager,
 * and opens the device SDK. It then routes debug output into the device log cache, parses DNS and
 * config, and hands the DNS-derived server IPs to SdkManager. Last, it subscribes a network
 * observer and acquires a Wi-Fi multicast lock before marking itself installed. destroy reverses
 * the SDK, lock and observer steps. Four service getters guard with checkInstalled; the other
 * getters and the interceptor accessors work whether installed or not.
 */
package com.velravik.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;

import app.DeviceLogReportCache;

import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.device.OnDebugListener;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.util.AuthDevFailureInterceptor;
import com.velravik.sdk.device.util.SecurityHelper;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.service.AppService;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.FamilyService;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.sdk.platform.service.LocationService;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.PlatformDeviceInfoService;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.platform.service.RomUpdateService;
import com.velravik.sdk.platform.service.SuspendService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.romcheck.RomUpgradeCheckService;
import com.velravik.sdk.romupgrade.iot.IoTRomUpgradeService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.util.Map;

/**
 * Package-private; callers reach the single instance through getInstance.
 */
class VelravikImpl extends Velravik {

    /**
     * 实际安装的SdkBuilder
     */
    private SdkBuilder sdkBuilder;
    /**
     * SDK是否安装
     */
    private volatile boolean installed = false;

    /**
     * Filled by the debug callback registered in debugSdk, which puts each debug string from
     * SdkManager into it.
     */
    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
    /**
     * Acquired at the end of install and released in destroy; while held, the Wi-Fi stack passes
     * multicast packets to the app.
     */
    private WifiManager.MulticastLock multicastLock;
    /**
     * Kept as a field so destroy can cancel the same observer object that install subscribed.
     */
    private NetChangeCallback netChangeCallback;

    static VelravikImpl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static final VelravikImpl instance = new VelravikImpl();
    }

    /**
     * installed becomes true only on the last step, so an exception partway leaves it false while
     * sdkBuilder and the global context are already replaced.
     */
    @Override
    public Velravik install(SdkBuilder builder) {
        LogUtil.d("VelravikImpl", "install sdk");
        if (builder == null) {
            throw new NullPointerException("builder is null ");
        }
        if (installed) {
            throw new RuntimeException("Velravik has been installed!");
        }
        this.sdkBuilder = builder;
        LogUtil.d("VelravikImpl", "set sdkbuilder");
        ContextUtil.get().setContext(builder.getContext());

        //将BSSID传给SDK
        if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
            // Runs only when both the current Wi-Fi info and its BSSID are present; otherwise the
            // BSSID is left to the network callback.
            SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
        }
        // If obtaining the cookie throws, the trace is printed and SdkManager gets the empty
        // string instead.
        String cookie = "";
        try {
            cookie = SecurityHelper.getInstance(builder.getContext()).obtain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkManager.get().setCookie(cookie);
        // 启动SDK库
        SdkManager.get().openSdk(builder.getContext());
        SdkManager.get().setContext(builder.getContext());
        // The interceptor is read once here, so one set after install is not passed to SdkManager
        // by this call.
        SdkManager.get().setAuthDevFailureInterceptor(Velravik.get().getAuthDevFailureInterceptor());

        //debug
        debugSdk(builder.isReportLog(), false);

        // If no result is available right after this parse, the null branch below registers a
        // callback to receive it later.
        DnsManager.getInstance().parse();
        // A config verification error is only printed; install carries on without stopping.
        try {
            ConfigParseHelper.getInstance().init(builder.getContext());
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }

        // Both branches pass the connection-policy and video-policy entries to setServerIP; either
        // IP is null when the map lacks that key.
        if (DnsManager.getInstance().getDnsResult() == null) {
            //注册接口，在解析成功之后回调
            DnsManager.getInstance().addDnsResultCallback(new DnsManager.DnsResultCallback() {

                @Override
                public void onResult(Map<String, String> result) {
                    String connIp = result.get("app-conn-policy.ictun.com");
                    String policyIp = result.get("video-policy.ictun.com");
                    SdkManager.get().setServerIP(connIp, policyIp);

                }

            });
        } else {
            // A result is already present, so the IPs are set immediately instead of waiting for a
            // callback.
            String conn_ip = DnsManager.getInstance().getDnsResult().get("app-conn-policy.ictun.com");
            String video_ip = DnsManager.getInstance().getDnsResult().get("video-policy.ictun.com");
            SdkManager.get().setServerIP(conn_ip, video_ip);
        }

        // On every network change other than NONE, DNS is parsed again. On Wi-Fi the BSSID is
        // refreshed and connection info updated; on mobile data a fixed all-zero BSSID is set
        // instead. destroy cancels the observer.
        netChangeCallback = new NetChangeCallback() {
            @Override
            public void netChangeCall(NetDetailType type) {
                LogUtil.d("SEARCH", "TYPE = " + type);
                if (type != NetDetailType.NONE) {
                    DnsManager.getInstance().parse();
                }
                // This check runs for NONE as well; with no Wi-Fi BSSID and a type other than
                // MOBILE, the stored BSSID is left as it was.
                if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
                    SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                    SdkManager.get().tryToUpdateConnInfo();
                } else if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
                    //移动网络下
                    SdkManager.get().setWifiBSSID(SdkManager.MOBILE_DEAULT_BSSID);
                }
            }

            @Override
            public boolean isNoNetNotify() {
                return false;
            }
        };
        NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback);

        // Repeats the earlier BSSID check now that the observer is subscribed.
        if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
            SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
        }

        // The lock tag is a fixed name; the lock is held from here until destroy releases it.
        multicastLock = ((WifiManager) (builder.getContext().getSystemService(Context.WIFI_SERVICE))).createMulticastLock("com.velravik.video.sdk.MULTICAST_LOCK");
        multicastLock.acquire();

        // Only after this do getFamilyService, getPlatformDeviceService,
        // getPlatformDeviceInfoService and getDeviceSdk stop throwing.
        installed = true;
        return this;
    }

    /**
     * 调试 sdk
     */
    private void debugSdk(boolean report, boolean adb) {
        // report comes from the builder's reportLog flag; install always passes false for adb.
        SdkManager.debug(report, adb);
        // Registered on each install, forwarding every debug string into deviceLogReportCache.
        SdkManager.registerDebugCallback(new OnDebugListener() {
            @Override
            public void onDebug(String info) {
                deviceLogReportCache.setDeviceLogCachePut(info);
            }

        });
    }

    /**
     * Picks the external storage root when storage is emulated and the state check matches
     * MEDIA_MOUNTED, otherwise the download cache directory.
     */
    private File getDebugFile() {
        File dir;
        if (Environment.isExternalStorageEmulated() && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = Environment.getDownloadCacheDirectory();
        }

        return dir;
    }

    @Override
    public SdkBuilder getBuilder() {
        // No installed check, so this returns null before the first install.
        return sdkBuilder;
    }

    /**
     * Throws if not installed. It releases the multicast lock and the network observer taken in
     * install and clears installed so install can run again; sdkBuilder keeps the old builder
     * until then.
     */
    @Override
    public void destroy() {
        checkInstalled();
        SdkManager.get().closeSdk();
        // Not null here: checkInstalled passed, and installed is set only after the lock was
        // created and acquired.
        multicastLock.release();
        NetChangeManager.getSingleInstance().cancelObserver(netChangeCallback);
        installed = false;
    }

    @Override
    public FamilyService getFamilyService() {
        // Throws UnInstalledException before install or after destroy; the same guard applies to
        // the next three getters.
        checkInstalled();
        return FamilyService.getInstance();
    }


    @Override
    public PlatformDeviceService getPlatformDeviceService() {
        checkInstalled();
        return PlatformDeviceService.getInstance();
    }

    @Override
    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        checkInstalled();
        return PlatformDeviceInfoService.getInstance();
    }

    @Override
    public SdkManager getDeviceSdk() {
        checkInstalled();
        return SdkManager.get();
    }

    /**
     * From here down the service getters skip checkInstalled and return their singletons even
     * before install.
     */
    @Override
    public IotDeviceService getIotDeviceService() {
        return IotDeviceService.getService();
    }

    @Override
    public IotBlobDeviceService getIotBlobDeviceService() {
        return IotBlobDeviceService.getService();
    }

    @Override
    public LocationService getLocaitonService() {
        return LocationService.getService();
    }

    @Override
    public RomUpdateService getRomUpdateService() {
        return RomUpdateService.getService();
    }

    @Override
    public CloudService getCloudService() {
        return CloudService.getService();
    }

    @Override
    public MessageService getMessageService() {
        return MessageService.getService();
    }

    @Override
    public IoTRomUpgradeService getIotRomUpgradeService() {
        return IoTRomUpgradeService.getInstance();
    }

    @Override
    public IpcRomUpgradeService getIpcRomUpgradeService() {
        return IpcRomUpgradeService.getInstance();
    }

    @Override
    public RomUpgradeCheckService getRomUpgradeCheckService() {
        return RomUpgradeCheckService.getInstance();
    }

    @Override
    public AppService getAppService() {
        return AppService.getService();
    }

    @Override
    public SuspendService getSuspendService() {
        return SuspendService.getInstance();
    }

    @Override
    public PushStatusService getPushStatusService() {
        return PushStatusService.getInstance();
    }

    @Override
    public AccountService getAccountServiceV5() {
        return AccountService.getService();
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return DeviceInfoService.getDeviceInfoService();
    }

    @Override
    public void adbLog() {
    }

    /**
     * Plain holders with no installed check; both stay null until their setters are called, and
     * can be set before or after install.
     */
    private AuthFailureInterceptor mAuthFailureInterceptor;
    private AuthDevFailureInterceptor mAuthDevFailureInterceptor;

    @Override
    public void setAuthFailureInterceptor(AuthFailureInterceptor interceptor) {
        mAuthFailureInterceptor = interceptor;
    }

    @Override
    public AuthFailureInterceptor getAuthFailureInterceptor() {
        return mAuthFailureInterceptor;
    }

    /**
     * 检查是否安装SDK
     */
    private void checkInstalled() {
        // installed is volatile, so a value written by install or destroy on another thread is
        // seen here.
        if (!installed) {
            throw new UnInstalledException();
        }
    }

    @Override
    public FaceService getFaceService() {
        return FaceService.getService();
    }

    @Override
    public AirlinkService getAirlinkService() {
        return AirlinkService.getService();
    }

    @Override
    public AuthDevFailureInterceptor getAuthDevFailureInterceptor() {
        return mAuthDevFailureInterceptor;
    }

    @Override
    public void setAuthDevFailureInterceptor(AuthDevFailureInterceptor interceptor) {
        mAuthDevFailureInterceptor = interceptor;
    }
}
