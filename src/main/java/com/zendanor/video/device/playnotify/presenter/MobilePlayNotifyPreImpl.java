/*
 * Decides when to warn that video will play over cellular data. checkIsMobileNet reports whether
 * the device is on a mobile connection while auto-play is off for the current device id.
 * subscribeNetChange registers a network-change listener, but only if auto-play is off at that
 * moment. While registered, the listener shows the notice on a Wi-Fi to mobile switch and hides it
 * on a mobile to Wi-Fi switch. unsubscribeNetChange removes the listener, and
 * countTime3sShowNotify shows the notice and hides it three seconds later.
 */
package com.zendanor.video.device.playnotify.presenter;

import android.os.Handler;

import app.VelravikApplication;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.util.FileUtils;

public class MobilePlayNotifyPreImpl implements MobilePlayNotifyPresenter{

    private MobilePlayNotifyView mobilePlayNotifyView;
    /**
     * Null until subscribeNetChange registers a listener; unsubscribeNetChange cancels only when
     * it is set.
     */
    private NetChangeCallback netChangeCallback;

    public MobilePlayNotifyPreImpl(MobilePlayNotifyView mobilePlayNotifyView) {
        this.mobilePlayNotifyView = mobilePlayNotifyView;
    }

    @Override
    public boolean checkIsMobileNet() {
        // Both must hold: a mobile connection, and auto-play turned off in the local setting for
        // the current device id.
        if (NetStateBaseUtil.isMobileConnected() //是移动网络
                && !FileUtils.getAutoPlay(VelravikApplication.get().getDeviceId_2()))//关闭自动播放
        {
            return true;
        }
        return false;

    }

    @Override
    public void subscribeNetChange() {
        //读取本地是否勾选开启自动播放
        boolean autoPlayType = FileUtils.getAutoPlay(VelravikApplication.get().getDeviceId_2());
        // If auto-play is on when this is called, nothing is registered and netChangeCallback
        // stays null.
        if (!autoPlayType) {
            netChangeCallback = new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType type) {
                    LogUtil.e("MOBILETIP", "type : " + type);
                    // The setting is read again on each change, so turning auto-play on after
                    // subscribing stops both the show and the hide calls.
                    boolean autoPlayType = FileUtils.getAutoPlay(VelravikApplication.get().getDeviceId_2());
                    if (!autoPlayType) {
                        // The new type is compared with the previous network; for example,
                        // previous WIFI and new MOBILE_4G shows the notice, while previous MOBILE
                        // and new MOBILE_3G does nothing.
                        if (isMobile(type)
                                && NetStateDetailUtil.getPreNetInfo().getType()
                                == NetType.WIFI) {
                            LogUtil.e("MOBILETIP", "wifi  -->  mobile");
                            mobilePlayNotifyView.showNotifyView();
                        }
                        // The reverse switch, previous MOBILE and new WIFI, hides the notice.
                        if (type == NetDetailType.WIFI &&
                                NetStateDetailUtil.getPreNetInfo().getType() == NetType.MOBILE) {
                            LogUtil.e("MOBILETIP", "mobile  -->  wifi");
                            mobilePlayNotifyView.cancelNotifyView();
                        }
                    }
                }

                @Override
                public boolean isNoNetNotify() {
                    return false;
                }
            };

            NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback);
        }
    }

    @Override
    public void unsubscribeNetChange() {
        if(netChangeCallback!=null){
            NetChangeManager.getSingleInstance().cancelObserver(netChangeCallback);
        }
    }

    /**
     * 判断网络类型是否是移动网络
     */
    private boolean isMobile(NetDetailType type){
        // Only the 2G, 3G and 4G detail types count as mobile; every other NetDetailType value
        // returns false.
        if (type == NetDetailType.MOBILE_2G
                || type == NetDetailType.MOBILE_3G
                || type == NetDetailType.MOBILE_4G)
        {
            return true;
        }
        return false;
    }

    /**
     * 显示提示，3秒后自动隐藏
     */
    public void countTime3sShowNotify(){
        mobilePlayNotifyView.showNotifyView();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the hide runs 3000 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mobilePlayNotifyView.cancelNotifyView();
            }
        },3000);
    }
}
