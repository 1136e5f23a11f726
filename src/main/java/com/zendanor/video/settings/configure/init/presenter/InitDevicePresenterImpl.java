/*
 * Runs the device maintenance commands for the view. Restart and factory reset each send a single
 * command through the device SDK, while SD formatting first reads the device's base info to choose
 * between two flows. Every flow looks the device up in DeviceCache and returns without calling
 * showLoading when the device is missing. Results are delivered on the Android main thread, and
 * most result paths hide the loading dialog before notifying the view. The format flow keeps its
 * subscription in mApiSubscription, which stopCheckSdFormatState unsubscribes to end status
 * polling.
 */
package com.zendanor.video.settings.configure.init.presenter;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.configure.init.InitDeviceView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InitDevicePresenterImpl implements InitDevicePresenter {
  /**
   * Compared as a plain string, character by character: "1.0.160101" sorts below this value at the
   * first differing character ('6' < '7'), so it takes the old flow.
   */
  private final String STANDARD_API_VERSION = "1.0.170117";
  InitDeviceView view;
  /**
   * Holds the format flow's outer chain, including any status polling; restart and reset do not
   * store theirs.
   */
  private Subscription mApiSubscription;

  public InitDevicePresenterImpl(InitDeviceView view) {
    this.view = view;
  }

  @Override
  public void restartDevice(String devId, int chanNo) {
    // Returns before showLoading when the device is not cached, so the view gets no callback at
    // all.
    Device device = getDevice(devId);
    if (device == null) return;
    DeviceRebootRequest request = new DeviceRebootRequest();
    request.setCh_no(chanNo);
    view.showLoading();
    Velravik.get().getDeviceSdk()
        .command()
        .deviceReboot(device.getCmdDeviceInfo(), request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BaseCmdResponse>() {

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // A failed reboot only dismisses the progress dialog, and no error reaches the view.
            if (view != null) {
              view.hideLoading();
            }
          }

          @Override
          public void onNext(BaseCmdResponse response) {
            if (view != null) {
              view.hideLoading();
              view.onRestartSucc();
            }
          }
        });
  }

  private Device getDevice(String devId) {
    return DeviceCache.getInstance().getDevice(devId);
  }

  @Override
  public void formatSd(String devId, final int chanNo) {
    final Device device = getDevice(devId);
    if (device == null) return;
    view.showLoading();

    GetBaseInfoRequest request = new GetBaseInfoRequest();
    request.setCh_no(chanNo);
    // Base info is fetched on a new thread, and results are moved to the main thread before the
    // version check runs.
    mApiSubscription = Velravik.get().getDeviceSdk()
        .command()
        .getBaseInfo(device.getCmdDeviceInfo(), request)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Func1<GetBaseInfoResponse, Observable<Long>>() {
          @Override
          public Observable<Long> call(GetBaseInfoResponse getBaseInfoResponse) {
            //旧版本格式化后直接返回结果 新版本格式化后轮询sd卡状态
            if (getBaseInfoResponse.getApi_ver().compareTo(STANDARD_API_VERSION) < 0) {
              // A lower api_ver takes the old flow, where the format result arrives directly
              // through its own subscription; returning an empty observable means the polling
              // stages below never receive a tick.
              LogUtil.d("formatSd", "oldversion");
              SdFormatRequest request = new SdFormatRequest();
              request.setCh_no(chanNo);
              Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), request)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                      if (view != null) {
                        view.hideLoading();
                        // An error message containing 3001 is reported with the network timeout
                        // string, and any other error uses the generic format failure string.
                        if (e.getMessage() != null && e.getMessage().contains("3001")) {
                          view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                        } else {
                          view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                        }
                        LogUtil.d("formatSd", "format sd failed");
                      }
                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                      if (view != null) {
                        view.hideLoading();
                        view.onFormatSDSucc();
                        LogUtil.d("formatSd", "format sd success");
                      }
                    }
                  });
              return Observable.empty();
            }
            SdFormatRequest request = new SdFormatRequest();
            request.setCh_no(chanNo);
            // For newer firmware a successful format response is ignored and the outcome comes from
            // the status polling that follows. A failed command stops polling and reports failure.
            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {
                    // Unsubscribing first keeps a later status tick from reporting a result after
                    // this failure.
                    stopCheckSdFormatState();
                    if (view != null) {
                      view.hideLoading();
                      view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                    }
                    LogUtil.d("formatSd", "format sd failed");
                  }

                  @Override
                  public void onNext(BaseCmdResponse response) {

                  }
                });
            LogUtil.d("formatSd", "new version");
            // The first status check fires 5000 ms after the format command is sent, then every
            // 6000 ms, until a terminal status ends polling by unsubscribing mApiSubscription.
            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
          }
        })
        .flatMap(new Func1<Long, Observable<GetSdcStatusResponse>>() {
          @Override
          public Observable<GetSdcStatusResponse> call(Long tick) {
            GetSdcStatusRequest request = new GetSdcStatusRequest();
            request.setChannelNo(chanNo);
            return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<GetSdcStatusResponse>() {
          @Override
          public void call(GetSdcStatusResponse getSdcStatusResponse) {
            // Statuses 1 and 4 end polling as failures, 2 ends it as success, and 3 keeps polling
            // and forwards the format progress; any other value only ends polling.
            switch (getSdcStatusResponse.getStatus()) {
              case 1:
                //无SD卡
                LogUtil.d("formatSd", "无SD卡");
                stopCheckSdFormatState();
                if (view != null) {
                  view.hideLoading();
                  view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                }
                break;
              case 2:
                //正常
                LogUtil.d("formatSd", "正常");
                stopCheckSdFormatState();
                if (view != null) {
                  view.hideLoading();
                  view.onFormatSDSucc();
                }
                break;
              case 3:
                //正在格式化
                LogUtil.d("formatSd", "正在格式化");
                if (view != null) {
                  view.onFormatSDProgress(getSdcStatusResponse.getFormatProgress());
                }
                break;
              case 4:
                //损坏
                LogUtil.d("formatSd", "损坏");
                stopCheckSdFormatState();
                if (view != null) {
                  view.hideLoading();
                  view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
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
            LogUtil.d("formatSd", "formatted_fail");
            if (view != null) {
              view.hideLoading();
              view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
            }
          }
        });
  }

  @Override
  public void reset(String devId, int chanNo) {
    // Same shape as restartDevice: failure only hides the dialog, and success hides it and then
    // calls onResetSucc.
    Device device = getDevice(devId);
    if (device == null) return;
    DeviceResetRequest request = new DeviceResetRequest();
    request.setCh_no(chanNo);
    view.showLoading();
    Velravik.get().getDeviceSdk()
        .command()
        .deviceReset(device.getCmdDeviceInfo(), request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BaseCmdResponse>() {

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (view != null) {
              view.hideLoading();
            }
          }

          @Override
          public void onNext(BaseCmdResponse response) {
            if (view != null) {
              view.hideLoading();
              view.onResetSucc();
            }
          }
        });
  }


  /**
   * Does nothing, because polling starts inside formatSd.
   */
  @Override
  public void startCheckSdFormatState(String devId) {

  }

  @Override
  public void stopCheckSdFormatState() {
    // Unsubscribes only when a live subscription exists, so repeated calls, or a call before any
    // format, do nothing.
    if (mApiSubscription != null && !mApiSubscription.isUnsubscribed()) {
      mApiSubscription.unsubscribe();
    }
  }
}
