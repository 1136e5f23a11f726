/*
 * Reads device facts from Android system services: the name of a process looked up by pid, whether
 * a network is connected, and the kind of network. Both network calls use the same active-network
 * lookup and treat a missing service or missing network as not connected.
 */
package com.velravik.libanalytics.http.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velravik.libanalytics.http.enums.NetType;

/**
 * Facts about the phone sent with the events.
 */
public class DeviceUtils {

    /** Name of the process with the given pid, or "" when it is not found. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list counts the same as a pid that is not found.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // The empty string is returned both when nothing matches and when the service is
        // unavailable.
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** The kind of the connected network; OTHER when there is none. */
    public static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not connected also yields OTHER.
        if (info == null || !info.isConnected()) {
            return NetType.OTHER;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // Any network type other than Wi-Fi is judged by its subtype alone. GPRS, EDGE, CDMA and
        // 1xRTT map to GSM, LTE and NR get their own values, and every other subtype, including an
        // unknown one, falls to SCDMA.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetType.GSM;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.LTE;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.FIFTHG;
            default:
                return NetType.SCDMA;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no connectivity service or no active network; both callers
        // treat null as disconnected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
