/*
 * Handles connectivity-change broadcasts. It first snapshots the active network into the previous
 * and current slots kept by NetChangeManager, then passes the new detail type to each registered
 * NetChangeCallback. Saving comes first so that callbacks reading
 * NetStateDetailUtil.getCurrentNetInfo already get the new network.
 */
package com.velravik.sdk.netstate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

/**
 * @desction: 网络监听广播接收器
 */
public class NetCheckReceiver extends BroadcastReceiver {

    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * While disconnected, a callback runs only if its isNoNetNotify returns true. While connected,
     * every callback runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        //如果网络发生变化
        if (intent.getAction().equals(NET_CHANGE_ACTION)) {
            //保存当前网络信息
            saveCurrentInfo(context);
            //遍历所有的变化接口，回调执行
            for (NetChangeCallback callback : NetChangeManager.getSingleInstance().getNetChangeCallBackList()) {
               //当前网络已连接 或 callback 处理没网状态时，回调
                if (!NetStateBaseUtil.isConnected() && !callback.isNoNetNotify()) {
                } else
                    callback.netChangeCall(NetStateBaseUtil.getNetDetailType());
            }
        }
    }

    /**
     * 设置当前网络状态
     */
    private void saveCurrentInfo(Context context) {
        // With no active network nothing is stored, so both the previous and current slots keep
        // their earlier values.
        NetworkInfo networkInfo = NetStateBaseUtil.getNetWorkInfo();
        if (null != networkInfo) {
            if (networkInfo.isConnected()) {
                // Sent on every change event that finds the active network connected, not only on
                // a switch from offline.
                context.sendBroadcast(new Intent("com.velravik.video.network_recover"));
            }
            //将前一个网络状态置为当前网络状态
            NetStateDetailUtil.savePreNetInfo(NetStateDetailUtil.getCurrentNetInfo());

            BaseNetInfo netInfo = null;
            //代表网络连接,接下来判断当前连接网络类型
            if (networkInfo != null) {
                //wifi连接
                if (NetStateBaseUtil.getNetDetailType() == NetDetailType.WIFI) {
                    netInfo = NetStateDetailUtil.getCurrentWifiInfo();
                    netInfo.setType(NetType.WIFI);
                } else {
                    // Any detail type other than WIFI lands here, including NONE when the active
                    // network is still connecting. The type becomes MOBILE whenever mobile info
                    // could be built.
                    netInfo = NetStateDetailUtil.getCurrentMobileInfo();
                    if (netInfo != null) {
                        netInfo.setType(NetType.MOBILE);
                    }
                }
            }

            //将next info 设为当前 info
            NetStateDetailUtil.saveCurrentNetInfo(netInfo);
        }

    }

}
