/*
 * Drives the account side of the plugin's login and a few follow-up checks, passing each outcome
 * to the IAccountView. getVelravikToken exchanges a third-party token or code for platform
 * credentials, stores them in the application singleton, analytics config and pre-auth storage,
 * then hands the third-party cloud token to the view. getPlugDeviceInfo takes such a cloud token
 * as a parameter and chains three remote steps: correcting device ids, fetching the gallery id,
 * and asking the model for ownership. It then picks a view callback from the ownership status or
 * error code and reports timing and codes through the login log cache and a pluginEvent call.
 * checkDevMessage, getCloudActivity and checkDeviceIsInList answer smaller questions about a
 * device: unread messages, promotion dialogs and list membership.
 */
package com.zendanor.video.account.presenter;

import android.text.TextUtils;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.video.plugin.R;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.account.model.AccountModelImpl;
import com.zendanor.video.account.model.IAccountModel;
import com.zendanor.video.account.view.IAccountView;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zendanor.video.preauth.PreAuthStorageHelper;
import com.zendanor.video.preference.GlobalPrefs;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.zendanor.video.util.ConstantValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each subscription here observes on the Android main thread, so view callbacks and
 * application-state writes in the handlers run there.
 */
public class AccountPresenterImpl implements IAccountPresenter{
    private static final String TAG = AccountPresenterImpl.class.getSimpleName();
    private IAccountView accountView;
    private IAccountModel accountModel;
    //-11001为getVelravikToken发生异常，组合后面12345异常如：-110012  -112345
    public static final String LOGIN_ERRO_DANA_ONE  = "-11001";
    //-11002为getPlugDeviceInfo发生异常，组合后面12345异常如：-110023  -11234 5
    public static final String LOGIN_ERRO_DANA_TWO  = "-11002";
    //-33002为非本人非好友设备者验证信息异常
    public static final String LOGIN_ERRO_USER  = "-33002";
    //用于记录初始化开始时间，以计算初始化时间
    private long start;

    /**
     * Read only by getCloudActivity, which uses it to look up promotions already stored for a
     * device.
     */
    protected PromotionDBManager promotionDBManager;

    public AccountPresenterImpl(IAccountView accountView, PromotionDBManager promotionDBManager) {
        this.accountView = accountView;
        accountModel = new AccountModelImpl();
        this.promotionDBManager = promotionDBManager;
        // Taken once per presenter; the success path of getPlugDeviceInfo reports its login event
        // from this moment, while failure paths report from the per-call actiontime.
        start = System.currentTimeMillis();
    }

    @Override
    public void getVelravikToken(final int request_id, final AccountType accoutType, final String third_token_or_code, final int third_expires_in, final int terminal_check, final String third_nick_name, final String huaweiOpenId, final String device_id, final int third_mode) {
        // Start time of this call, used only by the failure report below.
        final long actiontime = System.currentTimeMillis();
        LogUtil.e("launch-abc", "getVelravikToken "+request_id+" "+accoutType+" "+third_expires_in+" "+terminal_check+" "+third_nick_name+" "+huaweiOpenId+" "+device_id+" "+third_mode+" "+MetaDataUtil.getHuaweiAuthAppid(VelravikApplication.get().getApplicationContext()));
        // The model call does the remote work; results and errors arrive on the main thread, so
        // the view can be touched directly in either handler.
        accountModel.getVelravikToken(request_id, accoutType, third_token_or_code, third_expires_in, terminal_check, third_nick_name, huaweiOpenId, device_id, third_mode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProduceAccessTokenResult>() {
            @Override
            public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                // User id and cloud token go into the application singleton before the view is
                // notified, so code the view runs from onGetVelravikToken can already read them.
                VelravikApplication.get().setUserId(produceAccessTokenResult.getUserId());
                VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                LogUtil.s("RemoteControlService", "loading-dingwei getVelravikToken onSuccess ");
                DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "loading-dingwei getVelravikToken onSuccess ");
                accountView.onGetVelravikToken(produceAccessTokenResult.getTrd_cloud_token());
                EventManager.getAppConfig().setToken(produceAccessTokenResult.getAccessToken());
                String velravikHost = DnsManager.getInstance().getVelravikHostAddr();
                EventManager.getAppConfig().setApp_api(velravikHost != null && velravikHost.contains("://") ? velravikHost : "https://" + velravikHost);
                // Seven fields joined with the "@#,#@" separator in a fixed order: access key,
                // access token, the literal "6", secret key, third-party cloud token, user id,
                // user name. The fields are positional, so the order must not change.
                String authConfig = produceAccessTokenResult.getAccess_key()+"@#,#@"+produceAccessTokenResult.getAccessToken()+"@#,#@"+"6"+"@#,#@"+produceAccessTokenResult.getSecret_key()+"@#,#@"+produceAccessTokenResult.getTrd_cloud_token()+"@#,#@"+produceAccessTokenResult.getUserId()+"@#,#@"+produceAccessTokenResult.getUser_name();
                PreAuthStorageHelper.getInstance().updatePreAuthInfo(authConfig);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e("abc-auth", "produceAccessToken throwable="+throwable);
                DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                long timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                deviceLogReportCache.setLoginLogCache("RemoteControlService" + "    loading-dingwei getVelravikToken throwable " + throwable.getMessage());
                LogUtil.s("RemoteControlService", "loading-dingwei getVelravikToken throwable " + throwable.getMessage());
                deviceLogReportCache.LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "ProduceAccessToken", -7003);
                // Non-platform failures keep the default 1, so a network exception is reported as
                // "-11001" + 1 = "-110011".
                int platformCode = 1;
                String why = "";
                if (throwable instanceof PlatformApiError) {
                    // A PlatformApiError carries its own code, for example 80020 becomes the event
                    // string "-1100180020".
                    platformCode = ((PlatformApiError) throwable).getPlatformErrorCode();
                    why = ((PlatformApiError) throwable).getErrorDescription();

                }
                // Reported with status 1 and the time since the application's login action time,
                // not since actiontime.
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 1, timecost, LOGIN_ERRO_DANA_ONE + platformCode);
                LogUtil.e("launch-abc", "getVelravikToken error platform code "+platformCode+" why = "+why);
                // The loading indicator is closed with the marker "error" before the network-error
                // screen is requested.
                accountView.hideloading("error");
                accountView.onNetError();

            }
        });
    }

    @Override
    public void getPlugDeviceInfo(int request_id, final String deviceId, final String likename, final int trd_cloud_type, final String trd_cloud_token, final String trd_cloud_appid, final String trd_cloud_devid, final String trd_cloud_role, final String trd_cloud_openid, final List<PlugDevInfo> devInfos) {
        final long actiontime = System.currentTimeMillis();
        // An anonymous inner class cannot assign a captured local, so the corrected id is kept in
        // a one-element array that both the flatMap and the success handler read.
        final String[] deviceID = new String[1];//deviceId不能在内部修改，所以用数组保存修正后的设备ID

        // Ids are collected in list order and sent together, so one request corrects every entry.
        List<String> strings = new ArrayList<>();
        for (PlugDevInfo plugDevInfo : devInfos) {
            strings.add(plugDevInfo.getDevice_id());
        }
        PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(request_id, strings)
                .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<PlugGetDeviceInfoResult>>() {
                    @Override
                    public Observable<PlugGetDeviceInfoResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                        // A null or empty mapping becomes a NullPointerException error, which the
                        // error handler treats as a non-platform failure.
                        if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                            // The mapping is keyed by the original id, so the caller's deviceId
                            // must be one of the ids sent; its corrected value becomes the main
                            // device id for the rest of the chain.
                            deviceID[0] = getHilinkCorrectDeviceIdResult.response.get(deviceId);

                            VelravikApplication.get().setDeviceId(deviceID[0]);
                            // Each entry's id is replaced in place by its corrected id, and any
                            // entry whose new id equals the main id is flagged with main_device 1.
                            for (int i = 0; i < devInfos.size(); i++) {
                                devInfos.get(i).setDevice_id(getHilinkCorrectDeviceIdResult.response.get(devInfos.get(i).getDevice_id()));
                                if (deviceID[0].equals(devInfos.get(i).getDevice_id())) {
                                    devInfos.get(i).setMain_device(1);
                                }
                            }
                            // Several original ids can correct to the same id. With ids [A, B, C],
                            // where A and C both map to the main id X, the list becomes [X, B, X].
                            // Both X entries are removed and the first is added back, giving [B,
                            // X], with the single X entry at the end and still flagged as main.
                            List<PlugDevInfo> needRemoveDeviceInfo = new ArrayList<>();
                            for (int i = 0; i < devInfos.size(); i++) {
                                if (deviceID[0].equals(devInfos.get(i).getDevice_id())) {
                                    needRemoveDeviceInfo.add(devInfos.get(i));
                                }
                            }
                            if (needRemoveDeviceInfo.size() > 1) {
                                devInfos.removeAll(needRemoveDeviceInfo);
                                devInfos.add(needRemoveDeviceInfo.get(0));
                            }
                            // The corrected and deduplicated list is published before the gallery
                            // request, so later readers of the application state see corrected
                            // ids.
                            VelravikApplication.get().setDevInfos(devInfos);

                            // The gallery lookup uses the application's getDeviceId_2 value rather
                            // than the corrected id from this call.
                            return PlatformDeviceService.getInstance().getDeviceGalleryId(5624, VelravikApplication.get().getDeviceId_2()).observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(new Func1<GetDeviceGalleryIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                        @Override
                                        public Observable<PlugGetDeviceInfoResult> call(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                                            if (null != getDeviceGalleryIdResult) {
                                                LogUtil.d(TAG, "(getDeviceGalleryIdResult != null), getDeviceGalleryIdResult == " + getDeviceGalleryIdResult.toString());
                                                DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
                                                if (null != getDeviceGalleryIdResult.response) {
                                                    // Only the first body entry is read, so the response
                                                    // must carry at least one element here.
                                                    deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                                    deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                                    deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
                                                    VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);
                                                    // The ownership query gets the corrected devInfos,
                                                    // so the statuses it returns are keyed by corrected
                                                    // ids; that is why the success handler looks
                                                    // everything up by deviceID[0].
                                                    return accountModel.getPlugDevice(request_id, trd_cloud_type, trd_cloud_token, trd_cloud_appid, trd_cloud_openid, devInfos);
                                                } else {
                                                    LogUtil.e(TAG, "(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
                                                    // Like the other NullPointerException branches, this
                                                    // lands in the error handler's non-platform path:
                                                    // pre-auth is cleared, onNetError is shown, and the
                                                    // event reports "-11002" + -7003 = "-11002-7003".
                                                    return Observable.error(new NullPointerException());
                                                }
                                            } else {
                                                return Observable.error(new NullPointerException());
                                            }
                                        }
                                    });
                        } else {
                            return Observable.error(new NullPointerException());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugGetDeviceInfoResult>() {
                    @Override
                    public void call(PlugGetDeviceInfoResult plugGetDeviceInfoResult) {
                        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                        deviceLogReportCache.setLoginLogCache("RemoteControlService" + "  loading-dingwei getPlugDeviceInfo success ");
                        long timecost = 0L;
                        // Elapsed time counts from the application's recorded login action time,
                        // so it includes the token step that came before this call.
                        timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                        LogUtil.e("launch-abc", "getPlugDeviceInfo error");
                        // The loading view gets the corrected device id on success, against the
                        // literal "error" on failure.
                        accountView.hideloading(deviceID[0]);
                        // A stored flag of 1 asks the view to initialize before any ownership
                        // callback runs; a missing flag reads as 0.
                        int need_to_messageActivity = GlobalPrefs.getPreferences(VelravikApplication.mContext).gettGlobalInt("need_to_messageActivity", 0);
                        if (need_to_messageActivity == 1) {
                            accountView.onInitView();
                        }
                        // Both a null result and a missing status for the main id fall to the else
                        // branch below.
                        if (plugGetDeviceInfoResult != null && plugGetDeviceInfoResult.getPlugDevStatus(deviceID[0]) != null) {
                            VelravikApplication.get().setUsername(plugGetDeviceInfoResult.getOwnerLikeName(deviceID[0]));
                            deviceLogReportCache.setLoginLogCache("RemoteControlService" + "  loading-dingwei getPlugDeviceInfo success   plugGetDeviceInfoResult.getPlugDevStatus()" + plugGetDeviceInfoResult.getPlugDevStatus(deviceID[0]).getType());
                            // Success is logged from the presenter's construction time with status
                            // 1 and code 0.
                            deviceLogReportCache.LoginLogonPushEvent(start, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, "PlugGetDeviceInfo", 0);
                            // Own devices keep their pre-auth data, while the MAYBEMY, other-owner
                            // and missing-status branches clear it.
                            if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID[0]) == PlugDevStatus.ISMY) {
                                accountView.onGetPlugDeviceIsMy(plugGetDeviceInfoResult.getDevice(deviceID[0]));
                                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 0, timecost, "");
                            } else if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID[0]) == PlugDevStatus.MAYBEMY) {
                                accountView.onGetPlugDeviceMaybeMy(plugGetDeviceInfoResult.getDevice(deviceID[0]).getOwnerAccount());
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 0, timecost, "");
                            } else if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID[0]) == PlugDevStatus.ISOTHER || plugGetDeviceInfoResult.getPlugDevStatus(deviceID[0]) == PlugDevStatus.ISOTHER_HAS_CLOUD) {
                                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 1, timecost, LOGIN_ERRO_USER);
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                // A non-empty third-party owner name wins and is flagged true;
                                // otherwise the platform owner account is shown with false.
                                if (TextUtils.isEmpty(plugGetDeviceInfoResult.getDeviceThirdOwnerName(deviceID[0]))) {
                                    accountView.onGetPlugDeviceIsOthers(plugGetDeviceInfoResult.getDevice(deviceID[0]).getOwnerAccount(), false);
                                } else {
                                    accountView.onGetPlugDeviceIsOthers(plugGetDeviceInfoResult.getDeviceThirdOwnerName(deviceID[0]), true);
                                }

                            } else if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID[0]) == PlugDevStatus.SHARE) {
                                accountView.onGetPlugDeviceIsShare(plugGetDeviceInfoResult.getDevice(deviceID[0]));
                                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 0, timecost, "");
                            }
                        } else {
                            // A missing status still came through the success channel, so the
                            // failure is reported here by hand with status 2, code -7004 and event
                            // code "-11001001".
                            PreAuthStorageHelper.getInstance().clearPreAuth();
                            //获取不到设备信息
                            deviceLogReportCache.setLoginLogCache("RemoteControlService" + "  loading-dingwei getPlugDeviceInfo success  plugGetDeviceInfoResult.getPlugDevStatus()==null !!! ");
                            deviceLogReportCache.LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "PlugGetDeviceInfo", -7004);
                            SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 1, timecost, "-11001001");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("def-login", "throwable :" + throwable.toString());
                        LogUtil.s("RemoteControlService", "loading-dingwei getPlugDeviceInfo throwable " + throwable.getMessage());
                        accountView.hideloading("error");
                        long timecost = 0L;
                        timecost = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                        // Branches are tried in order, so an earlier match wins. For example, 2002
                        // with an empty role gives onRoleError, while 2002 with a role set falls
                        // to the last else and shows error_plug_device_o.
                        if (throwable instanceof PlatformApiError) {
                            int platformCode = ((PlatformApiError) throwable).getPlatformErrorCode();
                            LogUtil.e("VERTICAL", "PlatformApiError : " + ((PlatformApiError) throwable).getPlatformErrorCode());
                            // These codes skip every view callback and also leave pre-auth data in
                            // place, but they are still logged and reported below.
                            if (platformCode == 80020
                                    || platformCode == 80021
                                    || platformCode == 1001
                                    || platformCode == 1005
                                    || platformCode == 1007
                                    || platformCode == 80009
                                    || platformCode == Integer.MAX_VALUE) {
                                // these codes are not shown to the user
                            } else if (platformCode == 100014) {
                                // The offline case keeps pre-auth data, unlike the error branches
                                // after it.
                                accountView.onFirstDeviceOffline();
                            } else if (platformCode == 100043) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                accountView.onDeviceShareError();

                            } else if (VelravikApplication.get().isRoleEmpty() && platformCode == 2002) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                accountView.onRoleError();
                            } else if (platformCode == 100043 || platformCode == 100040) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                accountView.onErrorGetPlugDevice(VelravikApplication.get().getString(R.string.error_plug_device));
                            } else {
                                if (platformCode == 2002) {
                                    PreAuthStorageHelper.getInstance().clearPreAuth();
                                    accountView.onErrorGetPlugDevice(VelravikApplication.get().getString(R.string.error_plug_device_o));
                                    LogUtil.e("lll", "platformCode : 2002");
                                } else {
                                    PreAuthStorageHelper.getInstance().clearPreAuth();
                                    accountView.onErrorGetPlugDevice(VelravikApplication.get().getString(R.string.error_plug_device_o));

                                }
                            }
                        } else {
                            // Errors that are not PlatformApiError, including the
                            // NullPointerExceptions raised inside the chain, are shown as a
                            // network error.
                            PreAuthStorageHelper.getInstance().clearPreAuth();
                            accountView.onNetError();
                        }
                        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                        deviceLogReportCache.setLoginLogCache("RemoteControlService" + "    loading-dingwei getPlugDeviceInfo throwable " + throwable.getMessage());
                        // The log code is the platform code when one exists, otherwise -7003.
                        int platformErrorCode = -7003;
                        if (throwable instanceof PlatformApiError) {
                            platformErrorCode = ((PlatformApiError) throwable).getPlatformErrorCode();
                        }

                        deviceLogReportCache.LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "PlugGetDeviceInfo", platformErrorCode);
                        // The event string joins the prefix with the signed code, so 100014 gives
                        // "-11002100014" and a plain exception gives "-11002-7003".
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), ConstantValue.AIDL_EVENT_ERROCODE_ACCOUNT, 1, timecost, LOGIN_ERRO_DANA_TWO + platformErrorCode);

                        LogUtil.e("VERTICAL", "getPlugDeviceInfo throwable : " + throwable.toString());

                    }
                });
    }

    @Override
    public void checkDevMessage(final String deviceId) {
        // The request takes a list, so a single device is wrapped in a one-element list.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(deviceId);
        MessageService.getService().getDevMsgAbstract(1903,arrayList, PushMsgType.ALL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDevMsgAbstractResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed query is treated as "no new messages", so the view always gets an
                    // answer.
                    @Override
                    public void onError(Throwable e) {
                        accountView.onNewMessage(false);
                    }

                    @Override
                    public void onNext(GetDevMsgAbstractResult getDevMsgAbstractResult) {
                        // Each entry is an unread count; the first one above zero reports true and
                        // stops the scan.
                        List<Integer> unreadCountList = getDevMsgAbstractResult.getUnreadCountList();
                        for (int i : unreadCountList) {
                            if (i > 0) {
                                accountView.onNewMessage(true);
                                return;
                            }
                        }
                        // An empty list or all-zero counts report false.
                        accountView.onNewMessage(false);
                    }
                });

    }

    @Override
    public void getCloudState(final String deviceId, AchieveType cloudType) {
        // The device is taken from the local DeviceCache, and the lookup runs on a new thread
        // while its result is delivered on the main thread.
        CloudHelper.getCloudInfoByDevice(DeviceCache.getInstance().getDevice(deviceId), cloudType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getCloudActivity(final String deviceId, String countryCode) {
        // Promotions are checked only for a device that DeviceHelper counts as the user's own.
        if(DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))){
            CloudService.getInstance().getActivityServiceList(222, deviceId, countryCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetActivityServiceListResult>() {
                        @Override
                        public void call(GetActivityServiceListResult result) {
                            // A null result or an empty activity list shows nothing.
                            if (result != null && result.getActivityServiceList() != null && result.getActivityServiceList().size() > 0) {
                                // The stored promotions are read once, before the loop, and
                                // compared against every activity.
                                List<Promotion> promotions = promotionDBManager.queryByDeviceId(deviceId);
                                List<GetActivityServiceListResult.ActivityService> activityServices = result.getActivityServiceList();
                                for (GetActivityServiceListResult.ActivityService ad : activityServices) {
                                    // The current time is packed as yyyyMMddHH. Integer.parseInt
                                    // can hold it only while it stays under Integer.MAX_VALUE,
                                    // which covers years up to 2147.
                                    int yyyyMMddHH = Integer.parseInt(new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
                                    Promotion newPromotion = new Promotion(deviceId, ad.activityId, yyyyMMddHH);
                                    if (promotions != null && promotions.size() != 0) {
                                        // indexOf compares by Promotion.equals; a match means this
                                        // device, activity and hour are already stored, so the
                                        // next activity is tried.
                                        int i = promotions.indexOf(newPromotion);
                                        if (i >= 0) {
                                            continue;
                                        } else {
                                            // The threshold of 72 hours applies to the real time
                                            // between the packed hour values. The
                                            // newest stored promotion is taken as the last element
                                            // returned by queryByDeviceId.
                                            if(packedHourToMillis(yyyyMMddHH) - packedHourToMillis(promotions.get(promotions.size() - 1).yyyyMMddHH) >= TimeUnit.HOURS.toMillis(72)){
                                                // The gap is measured from the last stored
                                                // promotion. If it was stored 80 hours ago, 80 is at
                                                // least 72 and the dialog appears; if it was stored
                                                // 10 hours ago, nothing is shown.
                                                accountView.showCloudActivityDialog(ad);
                                            }
                                            // Whether or not the dialog appeared, the first
                                            // unmatched activity ends the scan, so one call shows
                                            // at most one dialog.
                                            return;
                                        }
                                    }
                                    // With no stored promotions for the device, the first activity
                                    // in the list is shown right away.
                                    accountView.showCloudActivityDialog(ad);
                                    return;
                                }

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    public void getDeviceList() {
         // The model's device list is observed on the main thread, and neither handler passes
         // anything to the view.
         accountModel.getDevices().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Device>>() {
             @Override
             public void call(List<Device> devices) {

             }
         }, new Action1<Throwable>() {
             @Override
             public void call(Throwable throwable) {
                 boolean isPlatformError = throwable instanceof PlatformApiError;
             }
         });


    }

    @Override
    public boolean checkDeviceIsInList(List<Device> deviceList, String deviceId) {
        // A null or empty list returns false before any id is collected. Otherwise contains uses
        // String.equals, so a null deviceId matches only a device whose id is null.
        List<String> idList = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0){
            for (int i = 0;i < deviceList.size();i++){
                idList.add(deviceList.get(i).getDeviceId());
            }
            return idList.contains(deviceId);
        }else {
            return false;
        }
    }

    @Override
    public void checkdeviceAddedState(String deviceId) {
        // The added and online state arrives on the main thread and is classified by handleStatus.
        accountModel.checkDeviceState(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
            @Override
            public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                handleStatus(deviceAddedOnlineInfoV4);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                boolean isPlatformError = throwable instanceof PlatformApiError;
            }
        });

    }

    private void handleStatus(DeviceAddedOnlineInfoV4 status) {
        // Existence is checked first, then the added state, then the online state. A device
        // already added by anyone takes an added branch even when it is offline, and only an
        // unadded device reaches the online check.
        ExistedState existedState = status.getExistedState();
        if (existedState == ExistedState.ID_NOT_EXISTED) { //不存在此ID
            IAccountView accountView = this.accountView;
        } else { //设备存在
            AddedState addedState = status.getAddedState();
            OnlineType onlineType = status.getOnlineType();
            if (addedState == AddedState.OTHER_ADDED) { //已被别人添加
                IAccountView accountView = this.accountView;
            } else if (addedState == AddedState.SELF_ADDED) {//已被自己添加
                IAccountView accountView = this.accountView;
            } else if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.OTHER) { //离线
                IAccountView accountView = this.accountView;
            } else { // 设备存在且可被自己添加
                IAccountView accountView = this.accountView;
            }
        }
    }

    @Override
    public void addDevice(String deviceId, String alias) {
        // Delivered on the main thread like the other calls; neither handler passes the result to
        // the view.
        accountModel.addDevice(deviceId, alias).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AddDeviceResult>() {
            @Override
            public void call(AddDeviceResult addDeviceResult) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                boolean isPlatformError = throwable instanceof PlatformApiError;
            }
        });
    }

    /**
     * Turns a packed yyyyMMddHH value back into epoch milliseconds in the default time zone.
     * Subtracting two such results gives real elapsed time even across month or year ends, where
     * subtracting the packed numbers would not.
     */
    private static long packedHourToMillis(int yyyyMMddHH) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets minutes, seconds and milliseconds, so only the hour set below counts.
        calendar.clear();
        // Integer division splits the digits: dividing by 1000000 gives the year, (v / 10000) %
        // 100 gives the month, less 1 for Calendar's zero-based months, (v / 100) % 100 gives the
        // day, and v % 100 gives the hour.
        calendar.set(yyyyMMddHH / 1000000, (yyyyMMddHH / 10000) % 100 - 1, (yyyyMMddHH / 100) % 100, yyyyMMddHH % 100, 0, 0);
        return calendar.getTimeInMillis();
    }
}
