/*
 * Answers questions about the device's network from the active NetworkInfo of ConnectivityManager,
 * read afresh on each call through the context held by ContextUtil. Boolean checks fall back to
 * false and type lookups to NONE when there is no context or no active network; isFailover is the
 * one that answers true. getNetDetailType sorts mobile connections into 2G, 3G or 4G by radio
 * subtype. is5GWifi decides the Wi-Fi band from the connected frequency or, on older systems, from
 * scan results.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.exception.SSidNotFoundException;
import com.velravik.sdk.utils.ContextUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * @desction: 基础网络状态工具
 */
public class NetStateBaseUtil {

    private static Context getContext() {
        return ContextUtil.get().getContext();
    }

    /**
     * 获取当前网络状态类
     */
    public static NetworkInfo getNetWorkInfo() {
        // A missing context is treated like having no network: callers get null and fall back to
        // their no-network result.
        if (getContext() != null) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * 网络是否处于连接状态
     */
    public static boolean isConnected() {
        NetworkInfo netWorkInfo = getNetWorkInfo();
        if (null != netWorkInfo) {
            return netWorkInfo.isConnected();
        }
        return false;
    }

    /**
     * 是否处于连接或者正在连接状态
     */
    public static boolean isConnectedOrConnecting() {
        NetworkInfo netWorkInfo = getNetWorkInfo();
        if (null != netWorkInfo) {
            return netWorkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * 网络是否处于有效状态
     */
    public static boolean isAvailable() {
        NetworkInfo netWorkInfo = getNetWorkInfo();
        if (null != netWorkInfo) {
            return netWorkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 当前网络是否为故障切换后的网络，无网络时返回true
     */
    public static boolean isFailover() {
        NetworkInfo info = getNetWorkInfo();
        if (null != info) {
            return info.isFailover();
        }
        return  true;
    }

    /**
     * 鉴定网络是否处于漫游
     */
    public static boolean isRoaming() {
        NetworkInfo info = getNetWorkInfo();
        if (null != info) {
            return info.isRoaming();
        }
        return false;
    }

    /**
     * 检测 网络状态 是否是WIFI
     */
    public static boolean isWifiConnected() {
        boolean connected = false;
        // getNetDetailType returns WIFI only for a connected network, so the result is true just
        // for an active, connected Wi-Fi link.
        if (isConnected()) {
            NetDetailType netType = getNetDetailType();
            connected = netType == NetDetailType.WIFI;
        }
        return connected;
    }

    /**
     * 检测 网络状态 是否是蜂窝网络
     */
    public static boolean isMobileConnected() {
        boolean connected = false;
        if (isConnected()) {
            NetDetailType netType = getNetDetailType();
            // Only the three mobile generations count. A connected mobile link whose subtype is
            // not recognised maps to NONE and so reports false here.
            connected = netType == NetDetailType.MOBILE_2G
                    || netType == NetDetailType.MOBILE_3G || netType == NetDetailType.MOBILE_4G;
        }
        return connected;
    }

    /**
     * 获取手机动态ip
     */
    private static String getLocalIpAddress() {

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();

                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将获取的int转为真正的ip地址
     */
    private static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf((ipInt & 0xFF)));
        sb.append('.');
        sb.append(String.valueOf((ipInt >> 8 & 0xFF)));
        sb.append('.');
        sb.append(String.valueOf((ipInt >> 16 & 0xFF)));
        sb.append('.');
        sb.append(String.valueOf((ipInt >> 24 & 0xFF)));
        return sb.toString();
    }

    /**
     * 获取当前网络状态类型
     */
    public static NetType getNetType() {
        // Unlike getNetDetailType, this does not require a connected state. A Wi-Fi network still
        // connecting gives WIFI here but NONE there. Active types other than Wi-Fi and mobile,
        // such as Ethernet, give OTHER.
        NetworkInfo info = getNetWorkInfo();

        if (null != info) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetType.WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetType.MOBILE;
            } else {
                return NetType.OTHER;
            }
        }
        return NetType.NONE;
    }

    /**
     * 获取当前网络状态详细类型 wifi 2G 3G 4G
     */
    public static NetDetailType getNetDetailType() {

        // Returns only WIFI, one of the three mobile levels, or NONE, never OTHER; a connected
        // Ethernet link, for example, comes back as NONE.
        NetworkInfo networkInfo = getNetWorkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetDetailType.WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is the radio technology code from TelephonyManager and drives the
                // switch below; the subtype name is used only by the default branch.
                int networkType = networkInfo.getSubtype();
                String strSubTypeName = networkInfo.getSubtypeName();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return NetDetailType.MOBILE_2G;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetDetailType.MOBILE_3G;

                    // Example: a connection reporting NETWORK_TYPE_LTE is classed as MOBILE_4G,
                    // and IWLAN is grouped here as well.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19: // LTE_CA，系统隐藏常量
                        return NetDetailType.MOBILE_4G;
                    // Subtypes not listed fall back to their name, compared without regard to
                    // case. A name such as "wcdma" gives MOBILE_3G, and any other name drops out
                    // of the switch to NONE.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA")
                                || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            return NetDetailType.MOBILE_3G;
                        }
                }

            }
        }
        return NetDetailType.NONE;
    }

    /**
     * 连接到指定wifi
     */
    public static void linkToWifi(
            String SSIDName) throws SSidNotFoundException {
    }

    /**
     * 是否是5g->wifi连接
     */
    public static boolean is5GWifi(Context context) {
        // Reports true only when a Wi-Fi connection is found on a frequency strictly between 4900
        // and 5900 MHz. For example, 5180 gives true and 2437 gives false.
        boolean isHas5G = false;
        WifiManager systemService =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = systemService.getConnectionInfo();
        if (connectionInfo != null) {
            // WifiInfo.getFrequency exists from API 21 (Lollipop), so older systems look up the
            // frequency among the scan results instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // 根据wifi热点的频率
                int frequency = connectionInfo.getFrequency();
                if (frequency > 4900 && frequency < 5900) {
                    // This is 5GHz
                    isHas5G = true;
                }
            } else {

                String ssid = connectionInfo.getSSID();
                if (ssid != null && ssid.length() > 2) {
                    // The SSID is reported wrapped in double quotes, so the first and last
                    // characters are cut off to compare with ScanResult.SSID; "\"Home\"" becomes
                    // Home. The length check above skips values too short to hold a name between
                    // the quotes.
                    String wifiName = ssid.substring(1, ssid.length() - 1);
                    List<ScanResult> scanResults = systemService.getScanResults();
                    for (ScanResult scanResult : scanResults) {
                        if (scanResult.SSID.equals(wifiName)) {
                            int frequency = scanResult.frequency;
                            if (frequency > 4900 && frequency < 5900) {
                                // This is 5GHz
                                isHas5G = true;
                            }

                            // Stops at the first scan result with a matching SSID, even if other
                            // access points with that name use another band.
                            break;
                        }
                    }
                }
            }
        }
        return isHas5G;
    }

}
