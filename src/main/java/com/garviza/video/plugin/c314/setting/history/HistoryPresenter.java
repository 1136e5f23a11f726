/*
 * Bridges a history settings screen to the cloud and device SDKs: each public method starts an Rx
 * request and reports the outcome to the IHistoryView given at construction, on the Android main
 * thread. The cloud info, stop, resume and remove-video calls are one-shot and pass on only a
 * success or failure signal. formatSd is the involved path: it reads the device's API version and
 * sends the format command, and for newer firmware it then polls the SD card status on a timer
 * until a final state arrives. That polling chain is kept in mApiSubscription so
 * stopCheckSdFormatState can cancel it, from inside or from a caller.
 */
package com.garviza.video.plugin.c314.setting.history;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.constant.AchieveType;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HistoryPresenter implements IHistoryPresenter {
    /**
     * Version threshold for formatSd: reported API versions that compare below this string take
     * the single-response format path, all others take the polling path.
     */
    private final String STANDARD_API_VERSION = "1.0.170117";
    /**
     * Receiver of all result callbacks, set once in the constructor.
     */
    private IHistoryView historyView;
    /**
     * Subscription for the most recent formatSd chain; each formatSd call overwrites it, so
     * stopCheckSdFormatState cancels only the latest one.
     */
    private Subscription mApiSubscription;
    public HistoryPresenter(IHistoryView historyView) {
        this.historyView = historyView;

    }

    @Override
    public void getCloudState(String deviceId) {
        //查询云服务信息
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            // SERVER_ONLY forces a server query. The lookup runs on a new thread and the result
            // comes back on the main thread for the view. If the device is not in DeviceCache,
            // nothing is requested and the view gets no callback at all.
            CloudHelper.getCloudInfoByDevice(DeviceCache.getInstance().getDevice(deviceId), AchieveType.SERVER_ONLY)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeviceCloudInfo>() {
                        @Override
                        public void call(DeviceCloudInfo deviceCloudInfo) {
                            // A null info is dropped quietly: neither the success nor the failure
                            // callback fires.
                            if (deviceCloudInfo != null) {
                                historyView.onHandleCloudInfo(deviceCloudInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error in the lookup is logged and turned into one failure
                            // signal; the throwable itself is not passed to the view.
                            LogUtil.e("HistoryPresenter", " throwable : " + throwable.toString());
                            historyView.onHandleCloudInfoFail();
                        }
                    });
        }

    }

    @Override
    public void stopCloudService(int request_id, String deviceId, String cloudId) {
        // There is no subscribeOn here, so where the request runs is up to the SDK's observable;
        // only delivery moves to the main thread. The result object is ignored and the
        // subscription is not stored, so this class cannot cancel it.
        Velravik.get().getCloudService().stopCloudService(request_id, deviceId, cloudId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StopCloudServiceResult>() {
                    @Override
                    public void call(StopCloudServiceResult stopCloudServiceResult) {
                        if (historyView != null) {
                            historyView.onStopCloudServiceSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onStopCloudServiceFail();
                        }
                    }
                });
    }

    @Override
    public void resumeCloudService(int request, String deviceId, String cloudId) {
        // Same shape as stopCloudService: main-thread delivery, result body ignored, and the view
        // is told only success or failure.
        Velravik.get().getCloudService().resumeCloudService(request, deviceId, cloudId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResumeCloudServiceResult>() {
                    @Override
                    public void call(ResumeCloudServiceResult resumeCloudServiceResult) {
                        if (historyView != null) {
                            historyView.onResumeCloudServiceSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onResumeCloudServiceFail();
                        }
                    }
                });
    }

    @Override
    public void removeCloudVideo(int request, String deviceId, long startTime, long endTime) {
        // The time range is passed to the SDK unchanged; as with stop and resume, only a success
        // or failure signal reaches the view.
        Velravik.get().getCloudService().removeCloudVideo(request, deviceId, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RemoveCloudVideoResult>() {
                    @Override
                    public void call(RemoveCloudVideoResult removeCloudVideoResult) {
                        if (historyView != null) {
                            historyView.onRemoveCloudVideoSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onRemoveCloudVideoFail();
                        }
                    }
                });
    }


    @Override
    public void formatSd(final String devId, final int chanNo) {
        final DeviceCache cache = DeviceCache.getInstance();
        final Device device = cache.getDevice(devId);
        // An unknown device returns before showLoading, so no loading indicator appears and the
        // view gets no callback.
        if (device == null) {
            return;
        }
        // Loading is hidden only in the success and failure branches below; progress updates and
        // unknown status codes leave it shown.
        historyView.showLoading();
        GetBaseInfoRequest baseInfoRequest = new GetBaseInfoRequest();
        baseInfoRequest.setCh_no(chanNo);
        // Step one asks the device for its base info on the chosen channel. That call runs on a
        // new thread, and because of the observeOn before it, the flatMap below runs on the main
        // thread.
        mApiSubscription = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(),baseInfoRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(GetBaseInfoResponse getBaseInfoResponse) {
                        // Versions are compared as plain Strings, character by character:
                        // "1.0.161230" against "1.0.170117" first differs at the sixth character,
                        // where '6' < '7', so compare is negative and the old path is taken.
                        String version = getBaseInfoResponse.getApi_ver();
                        int compare = version.compareTo(STANDARD_API_VERSION);
                        if (compare < 0) {
                            LogUtil.d("formatSd", "oldversion");
                            // Old firmware: the format command's own response is the final result,
                            // so this inner subscriber hides loading and reports the outcome
                            // itself. It is subscribed separately, outside mApiSubscription, so
                            // stopCheckSdFormatState does not cancel it.
                            final SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(chanNo);
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseCmdResponse>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (historyView != null) {
                                                historyView.hideLoading();
                                                // Error messages that contain "3001" get the
                                                // net_time_out_failed text; any other error,
                                                // including one with no message, gets
                                                // formatted_fail.
                                                if (e.getMessage() != null && e.getMessage().contains("3001")) {
                                                    historyView.onFormatSDFailure(
                                                            VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                                                } else {
                                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                                }
                                                LogUtil.d("formatSd", "format sd failed");
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {
                                            if (historyView != null) {
                                                historyView.hideLoading();
                                                historyView.onFormatSDSucc();
                                                LogUtil.d("formatSd", "format sd success");
                                            }
                                        }
                                    });
                            // The empty observable completes the outer chain at once, so the
                            // status polling below never runs for old firmware. The outer
                            // subscriber has no completion handler, so nothing more reaches the
                            // view.
                            return Observable.empty();
                        } else {
                            // Newer firmware: the format command is sent, but its response and
                            // errors are not acted on here; the outcome is read from the SD status
                            // polling instead.
                            final SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(chanNo);
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseCmdResponse>() {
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
                            // The first status check comes 5 seconds after the format command is
                            // sent, then one every 6 seconds (5 s, 11 s, 17 s, ...). The ticks
                            // have no end of their own, so only an unsubscribe or an error stops
                            // them.
                            LogUtil.d("formatSd", "new version");
                            // newer firmware: poll the SD card status until formatting finishes
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(new Func1<Long, Observable<GetSdcStatusResponse>>() {
                    @Override
                    public Observable<GetSdcStatusResponse> call(Long aLong) {
                        // Each tick sends a fresh status request for the same channel and the tick
                        // value is not used. A failed status request errors the whole chain, which
                        // ends polling and goes to the failure handler.
                        GetSdcStatusRequest sdcStatusRequest = new GetSdcStatusRequest();
                        sdcStatusRequest.setChannelNo(chanNo);
                        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), sdcStatusRequest);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSdcStatusResponse>() {
                    @Override
                    public void call(GetSdcStatusResponse getSdcStatusResponse) {
                        // Status codes as the log lines label them: 1 (no card) and 4 (damaged)
                        // end polling as a failure, and 2 (normal) ends it as a success. 3
                        // (formatting) keeps polling and passes on the progress value, and any
                        // other code stops polling with no view callback.
                        switch (getSdcStatusResponse.getStatus()) {
                            case 1:
                                LogUtil.d("formatSd", "无SD卡");
                                // Unsubscribing here, from inside the subscriber of the same
                                // chain, cancels the interval so no more ticks arrive.
                                stopCheckSdFormatState();
                                if (historyView != null) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            case 2:
                                LogUtil.d("formatSd", "正常");
                                stopCheckSdFormatState();
                                if (historyView != null) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDSucc();
                                }
                                break;
                            case 3:
                                LogUtil.d("formatSd", "正在格式化");
                                if (historyView != null) {
                                    historyView.onFormatSDProgress(getSdcStatusResponse.getFormatProgress());
                                }
                                break;
                            case 4:
                                LogUtil.d("formatSd", "损坏");
                                stopCheckSdFormatState();
                                if (historyView != null) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            default:
                                stopCheckSdFormatState();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when the base info or a status request fails; the error already
                        // ends the subscription, so no stop call is needed. Errors from the
                        // separately subscribed format commands do not arrive here.
                        LogUtil.d("formatSd", "formatted_fail");
                        if (historyView != null) {
                            historyView.hideLoading();
                            historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
    }

    /**
     * Cancels the current formatSd chain, which stops the timer and any status request in flight.
     * Because of the null and isUnsubscribed check, calling it again or before any formatSd does
     * nothing.
     */
    public void stopCheckSdFormatState() {
        if (mApiSubscription != null && !mApiSubscription.isUnsubscribed()) {
            mApiSubscription.unsubscribe();
        }
    }
}
