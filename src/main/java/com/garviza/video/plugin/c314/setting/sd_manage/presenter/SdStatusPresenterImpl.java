/*
 * Reads a device channel's SD card status and drives card formatting through the device SDK,
 * mapping the numeric status codes to view states. getSdCardStatus is a single query. formatSdCard
 * first queries the device's API version, then either waits for the format command's own reply or
 * formats and polls the card status until it leaves the formatting state. The polling chain is
 * held in mApiSubscription, which stopCheckSdFormatState cancels once a final status arrives. View
 * updates inside the callbacks run on the main thread and check mView for null first.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.sd_manage.SdStatusView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SdStatusPresenterImpl implements SdStatusPresenter {

    private static final String TAG = SdStatusPresenterImpl.class.getSimpleName();
    private SdStatusView mView;
    /**
     * Compared with the device's reported API version by String.compareTo, which orders character
     * by character rather than numerically, so for instance "1.9" sorts after "1.10"; versions
     * below it take the old format path.
     */
    private static final String STANDARD_API_VERSION = "1.0.170117";
    /**
     * Holds the whole format chain started by formatSdCard; each call overwrites it, and
     * stopCheckSdFormatState cancels it to end polling.
     */
    private Subscription mApiSubscription;

    public SdStatusPresenterImpl(SdStatusView view) {
        mView = view;
    }

    /**
     * Function :获取SD卡状态
     */
    @Override
    public void getSdCardStatus(final String devId, int channelNo) {
        final Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            // A missing device is only logged; the view receives no callback.
            LogUtil.e(TAG, "getSdCardStatus failed (device == null)");
            return;
        }
        GetSdcStatusRequest sdcStatusRequest = new GetSdcStatusRequest();
        sdcStatusRequest.setChannelNo(channelNo);
        // The request runs on the io scheduler and its result is delivered on the main thread.
        Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), sdcStatusRequest).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetSdcStatusResponse>() {
            @Override
            public void call(GetSdcStatusResponse response) {
                if (response != null && mView != null) {
                    // Free and total space are shown for every non-null response, before the
                    // status code is looked at.
                    mView.showSdCardSpace(response.getSdFree(), response.getSdSize());
                    switch (response.getStatus()) {
                        case 1://无SD卡
                            mView.showSdCardStatus(SdStatusView.SDCardStatus.NO_SDCARD);
                            break;
                        case 2://正常
                            mView.showSdCardStatus(SdStatusView.SDCardStatus.NORMAL);

                            break;
                        case 3://正在格式化
                            mView.showSdCardStatus(SdStatusView.SDCardStatus.FORMATTING);
                            break;
                        case 4://卡损坏
                            mView.showSdCardStatus(SdStatusView.SDCardStatus.FAILED);
                            break;
                        // Unknown codes are logged and displayed as no SD card.
                        default:
                            LogUtil.e(TAG, "getSdCardStatus GetSdcStatusResponse failed unknown response.getStatus()");
                            mView.showSdCardStatus(SdStatusView.SDCardStatus.NO_SDCARD);
                            break;
                    }
                } else {
                    LogUtil.e(TAG, "getSdCardStatus GetSdcStatusResponse failed (response|mView == null)");
                    if (mView != null) {
                        // A null response is reported to the view the same way as a thrown error.
                        mView.onGetSdCardStatusFail();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e(TAG, "getSdCardStatus GetSdcStatusResponse failed (Throwable):" + throwable);
                if (mView != null) {
                    mView.onGetSdCardStatusFail();
                }
            }
        });
    }

    /**
     * Function :格式化SD卡
     */
    @Override
    public void formatSdCard(final String devId, final int channelNo) {
        final Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            // Returns before onFormatSdCardStart, so the view never enters its formatting state
            // for an unknown device.
            LogUtil.e(TAG, "formatSdCard failed (device == null)");
            return;
        }
        // Called before the version query is sent, so the view shows formatting even while the
        // device's API version is still unknown.
        mView.onFormatSdCardStart();
        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(channelNo);
        //旧版本接口格式化后直接等待结果，新版本接口格式化后轮询SD卡状态
        mApiSubscription = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(GetBaseInfoResponse getBaseInfoResponse) {
                        // On old-version devices the format command's own reply decides the
                        // outcome; on newer ones that reply is ignored and the outcome comes from
                        // the polled status.
                        if (getBaseInfoResponse.getApi_ver().compareTo(SdStatusPresenterImpl.STANDARD_API_VERSION) < 0) {
                            LogUtil.d(TAG, "formatSdCard old version");
                            SdFormatRequest format = new SdFormatRequest();
                            format.setCh_no(channelNo);
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), format)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        // An error message containing "3001" maps to the network
                                        // timeout text; any other error, including one with a null
                                        // message, maps to the generic format failure text.
                                        if (e.getMessage() != null && e.getMessage().contains("3001")) {
                                            LogUtil.e(TAG, "formatSdCard failed getBaseInfoResponse onError (3001)");
                                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                                        } else {
                                            LogUtil.e(TAG, "formatSdCard failed getBaseInfoResponse onError");
                                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                        }
                                    }
                                }

                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {
                                    if (mView != null) {
                                        mView.onFormatSdCardSuccess();
                                        LogUtil.d("formatSd", "format sd success");
                                    }
                                }
                            });
                            // Returning an empty stream completes the outer chain without a tick,
                            // so the result reaches the view only through the inner subscriber
                            // above.
                            return Observable.empty();
                        } else {
                            LogUtil.d(TAG, "formatSdCard new version");
                            SdFormatRequest format = new SdFormatRequest();
                            format.setCh_no(channelNo);
                            // This format reply is discarded, errors included; a failed command
                            // shows up only through the polled status.
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), format)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {

                                }
                            });
                            // The first tick comes 5 seconds after the version reply and then
                            // every 6 seconds (5, 11, 17 s and so on), with no end until the
                            // subscription is cancelled.
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                }).flatMap(new Func1<Long, Observable<GetSdcStatusResponse>>() {
                    @Override
                    public Observable<GetSdcStatusResponse> call(Long aLong) {
                        GetSdcStatusRequest sdcStatusRequest = new GetSdcStatusRequest();
                        sdcStatusRequest.setChannelNo(channelNo);
                        // flatMap subscribes to each query as its tick arrives, so a query slower
                        // than 6 seconds can overlap with the next one and replies may arrive out
                        // of order.
                        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), sdcStatusRequest);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetSdcStatusResponse>() {
                    @Override
                    public void call(GetSdcStatusResponse getSdcStatusResponse) {
                        // Codes 1, 2 and 4 and unknown codes stop polling; only code 3 keeps it
                        // running and reports progress.
                        switch (getSdcStatusResponse.getStatus()) {
                            case 1://无SD卡
                                LogUtil.d(TAG, "formatSdCard getSdcStatusResponse (status == 1 无SD)");
                                // Polling is cancelled before the view callback, so no further
                                // status query is sent once a final state is seen.
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            case 2://正常
                                LogUtil.d(TAG, "formatSdCard getSdcStatusResponse (status == 2 正常)");
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardSuccess();
                                }
                                break;
                            case 3://正在格式化
                                LogUtil.d(TAG, "formatSdCard getSdcStatusResponse (status == 3 正在格式化)");
                                if (mView != null) {
                                    mView.onFormatSdCardProgress(getSdcStatusResponse.getFormatProgress());
                                }
                                break;
                            case 4://卡损坏
                                LogUtil.d(TAG, "formatSdCard getSdcStatusResponse (status == 4 卡损坏)");
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            default:
                                // An unknown code stops polling without any view callback.
                                stopCheckSdFormatState();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from the version query or from any status query ends the whole
                        // chain, so polling stops and the failure is reported.
                        LogUtil.d(TAG, "formatSdCard getSdcStatusResponse failed");
                        if (mView != null) {
                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
    }

    /**
     * Cancels the format chain if one is running; calling it again, or before any format, does
     * nothing.
     */
    public void stopCheckSdFormatState() {
        if (mApiSubscription != null && !mApiSubscription.isUnsubscribed()) {
            mApiSubscription.unsubscribe();
        }
    }
}
