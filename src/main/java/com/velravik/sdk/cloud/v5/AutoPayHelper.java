/*
 * Asks the server whether the account supports recurring payment, but only while support is still
 * unknown or already known to be supported, and no client token is cached. The query runs on a new
 * thread and its result is handled on the main thread, where the flag is stored and marked as set;
 * when support is confirmed, a client token is fetched into the cache. Errors are only logged,
 * leaving the flag unset so a later call asks again.
 */
package com.velravik.sdk.cloud.v5;

import app.DeviceLogReportCache;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AutoPayHelper {
    /**
     * 检查账号是否支持定期订阅支付
     */
    public static void checkAutoPay() {
        if (!UserCache.getCache().hasSetAutoPay() || UserCache.getCache().isAutoPay()) {
            if (UserCache.getCache().getClientTokenResponse() == null) { //客户token为空才需要检查是否支持自动付款
                CloudService.getInstance().checkSupportAutoPay(1234)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AutoPaySupportResult>() {
                            @Override
                            public void call(AutoPaySupportResult result) {
                                LogUtil.e("AutoPayHelper", "the account support subscribe payment? " + result.support());

                                UserCache.getCache().setAutoPay(result.support());
                                UserCache.getCache().setHasSetAutoPay(true);

                                // Fetched in cache mode with no callback, so the token lands only
                                // in UserCache.
                                if (result.support()) { //当支持自动定期支付时，拉取支付需要的token
                                    ClientTokenHelper.fetchClientToken(true, null);
                                    DeviceLogReportCache.getInstance().setAppStartLogCachePut("AutoPayHelper, the account support subscribe payment? " + result.support());
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtil.e("AutoPayHelper", "check the account support subscribe payment error : " + throwable.getMessage());
                                DeviceLogReportCache.getInstance().setAppStartLogCachePut("AutoPayHelper, the account support subscribe payment error : " + throwable.getMessage());
                            }
                        });
            }
        }
    }
}
