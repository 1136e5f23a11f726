/*
 * Builds detailed snapshots of the current connection: a WifiNetInfo from WifiManager or a
 * MobileNetInfo from the active NetworkInfo. A previous and a current snapshot are kept in the
 * NetChangeManager singleton, the same slots the connectivity receiver fills on each change. It
 * also derives a string id for the current network and probes real reachability with an OkHttp
 * request whose result comes back through NetCheckLinkedCallback. Every query reads system
 * services afresh through the context held by ContextUtil.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velravik.sdk.netstate.callback.NetCheckLinkedCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.entity.MobileNetInfo;
import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.utils.ContextUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @desction: 网路状态详细类
 */
public class NetStateDetailUtil {

    private static Context getContext() {
        return ContextUtil.get().getContext();
    }

    /**
     * 获取连接wifi详细信息
     */
    public static WifiNetInfo getCurrentWifiInfo() {
        // Reads connection and DHCP data from WifiManager on each call. The quality field comes
        // from a separate getWifiNetQuality call, so RSSI is read a second time.
        WifiManager wifiManager = (WifiManager) getContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        WifiNetInfo.Builder builder = new WifiNetInfo.Builder();
        return builder
                .setDhcpInfo(wifiManager.getDhcpInfo())
                .setSSid(wifiInfo.getSSID())
                .setLinkSpeed(wifiInfo.getLinkSpeed())
                .setQuality(getWifiNetQuality())
                .setBssid(wifiInfo.getBSSID())
                .build();
    }

    /**
     * 初始化状态
     */
    public static void initBaseNetInfo() {
        //如果状态信息为空，则先将其手动置为当前wifi状态
        if (getCurrentNetInfo() == null) {
            // Seeds the current slot with Wi-Fi info marked WIFI, whatever the active network is.
            // Once any value is stored, later calls leave it alone.
            WifiNetInfo wifiInfo = getCurrentWifiInfo();
            wifiInfo.setType(NetType.WIFI);
            saveCurrentNetInfo(wifiInfo);
        }
    }


    /**
     * Returns null when there is no active network. The ssid field holds the network type number
     * followed by the detail label: TYPE_MOBILE (0) on LTE gives "04G", the same format
     * getCurrentNetId produces for mobile links.
     */
    public static MobileNetInfo getCurrentMobileInfo() {
        NetworkInfo activeNetworkInfo = NetStateBaseUtil.getNetWorkInfo();
        MobileNetInfo.Builder builder = new MobileNetInfo.Builder();
        if (activeNetworkInfo == null) {
            return null;
        }

        return builder
                .setCarrier(activeNetworkInfo.getExtraInfo())
                .setNetType(NetStateBaseUtil.getNetType())
                .setSSid(String.valueOf(activeNetworkInfo.getType())
                        + NetDetailType.getString(NetStateBaseUtil.getNetDetailType())).builder();
    }

    /**
     * 返回当前wifi速度 单位 Mbps
     */
    public static int getWIfiSpeed() {
        // Returns 0 unless a Wi-Fi link is connected.
        if (NetStateBaseUtil.getNetDetailType() == NetDetailType.WIFI) {
            WifiManager wifiManager = (WifiManager) getContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            //linkSpeed的单位是Mbps
            return wifiInfo.getLinkSpeed();
        } else {
            return 0;
        }

    }

    /**
     * 返回当前wifi 信号质量 单位dBm 越大 强度越大
     */
    public static int getWifiNetQuality() {
        // RSSI in dBm is normally negative, so -55 is a stronger signal than -80. 0 is returned
        // when no connection info is available.
        int dbm = 0;

        WifiManager wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wm.getConnectionInfo();
        if (wifiinfo != null) {
            dbm = wifiinfo.getRssi();
        }


        return dbm;
    }

    /**
     * 获取当前连接的Wifi 名称
     */
    public static String getCurrentWifiSSid() {
        WifiNetInfo currentNetInfo = getCurrentWifiInfo();
        return currentNetInfo.getSsid();
    }

    /**
     * 获取当前的网络id
     */
    public static String getCurrentNetId() {
        // Wifi 联网id 为 SSID
        // 数据网络为 网络类型 + 2G/3G/4G
        if (NetStateBaseUtil.getNetType() == NetType.WIFI) {
            // Wi-Fi ids are the SSID as WifiManager reports it, quotes included. getNetType is
            // queried again for each branch test.
            return getCurrentWifiSSid();
        } else if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
            // Example: a mobile link on LTE gives "0" + "4G", that is "04G". NONE and OTHER fall
            // through to "no-link".
            return String.valueOf(NetStateBaseUtil.getNetWorkInfo().getType())
                    + NetDetailType.getString(NetStateBaseUtil.getNetDetailType());
        } else {
            return "no-link";
        }

    }

    /**
     * 保存之前网络状态
     */
    public static void savePreNetInfo(BaseNetInfo info) {
        // These slots live in the NetChangeManager singleton, so values saved here are shared with
        // the receiver and any other caller.
        NetChangeManager.getSingleInstance().setPreNetInfo(info);
    }

    /**
     * 获取之前网络状态
     */
    public static BaseNetInfo getPreNetInfo() {
        return NetChangeManager.getSingleInstance().getPreNetInfo();
    }

    /**
     * 保存当前网络状态
     */
    public static void saveCurrentNetInfo(BaseNetInfo info) {
        NetChangeManager.getSingleInstance().setCurrNetInfo(info);
    }

    /**
     * 获取当前网络状态
     */
    public static BaseNetInfo getCurrentNetInfo() {
        return NetChangeManager.getSingleInstance().getCurrNetInfo();
    }


    /**
     * 检测当前网络是否真实可以连接
     */
    public static void checkNetIsConnected(String link, final NetCheckLinkedCallback callback) {
        // Creates a new client per call. Any HTTP response counts as reachable, an error status
        // such as 404 included; only a transport failure (IOException) reports false. The callback
        // runs on a fresh RxJava thread, not the OkHttp thread or the main thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(link).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Observable.just("false").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callback.checkNetLinked(false);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                // Closing the body releases the connection, since the content is never read.
                response.body().close();
                Observable.just("true").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callback.checkNetLinked(true);
                    }
                });
            }
        });
    }

}
