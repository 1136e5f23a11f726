/*
 * Sends a VoIP state for a device to the message service and polls until the remote side accepts a
 * call, reporting both outcomes to the CallingView on the main thread. setDevMsgStatus makes a
 * single request and, on success, asks the view to report the doorbell state.
 * getDevMsgStatusOntime starts a five-second poll held in mDevMsgStatusResultBack.
 * stopGetDevMsgStatus cancels that poll, and the poll also cancels itself on ACCEPT or on an
 * error. Starting a poll first cancels any earlier one, so the field holds at most one live poll.
 */
package com.garviza.video.plugin.c314.call.presenter;

import com.garviza.video.plugin.c314.call.view.CallingView;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.SetVoipStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CallingPreImpl implements CallingPresenter {
    private static final String TAG = "TESTVOIPCALL";
    /**
     * May be null. Each callback that uses it checks it first, because results arrive
     * asynchronously.
     */
    private CallingView callingView;
    /**
     * Subscription of the current polling loop; null until the first poll starts.
     */
    private Subscription mDevMsgStatusResultBack;

    public CallingPreImpl(CallingView callingView) {
        this.callingView = callingView;
    }

    @Override
    public void setDevMsgStatus(int cmdId, String devId, final MsgStatus msgStatus) {

        // Any successful emission, whatever its content, makes the view report the doorbell state;
        // the error callback does nothing.
        MessageService.getService().setVoipState(cmdId, devId, msgStatus.getStatus())   // Observable<SetVoipStateResult>
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetVoipStateResult>() {
                    @Override
                    public void call(SetVoipStateResult setVoipStateResult) {
                        if (callingView != null) {
                            callingView.reportDoorBellState();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getDevMsgStatus(int cmdId, String devId) {

    }

    @Override
    public void getDevMsgStatusOntime(final int cmdId, final String msgId, AccountType accoutType, String third_token_or_code,
                                      int third_expires_in, int terminal_check, String third_nick_name, String huaweiOpenId, String deviceId, int thirdMode) {

        //Observable是个可观察对象
        //.interval(initialDelay, period,  unitTime)
        // initialDelay 初始化第一次延迟时间，
        // period 后面的数字是表示延迟时长，
        // unitTime 后面的是时间单位
        stopGetDevMsgStatus();
        // Emits at once and then every 5000 ms, and each tick issues one getVoipState request for
        // msgId. flatMap merges the replies, so a slow reply can arrive after a later one.
        mDevMsgStatusResultBack = Observable.interval(0, 5 * 1000, TimeUnit.MILLISECONDS)                        // Observable<Long>
                .flatMap(new Func1<Long, Observable<GetVoipStateResult>>() {
                    @Override
                    public Observable<GetVoipStateResult> call(Long tick) {
                        return MessageService.getService().getVoipState(1006, msgId);

                    }
                })

                // 在新线程上订阅
                .subscribeOn(Schedulers.newThread())
                // 切换后续操作对应的线程为主线程
                .observeOn(AndroidSchedulers.mainThread())

                // onNext传递的是GetVoipStateResult
                .subscribe(new Action1<GetVoipStateResult>() {
                    @Override
                    public void call(GetVoipStateResult getVoipStateResult) {
                        // Any status other than ACCEPT leaves the poll running. It goes on until
                        // acceptance, an error, or an outside call to stopGetDevMsgStatus.
                        if (getVoipStateResult.getMsgStatus() == MsgStatus.ACCEPT) {
                            LogUtil.d(TAG, "Remote:  voip msg already  ACCEPT");
                            if (callingView != null) {
                                callingView.onGetDevMsgStatus(MsgStatus.ACCEPT);
                            }
                            // Cancels the interval from inside its own onNext, so no more ticks
                            // are delivered after acceptance.
                            stopGetDevMsgStatus();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "Remote:  get voip state  throwable: " + throwable.toString());
                        // A failure of any single request ends polling; no retry is made.
                        stopGetDevMsgStatus();
                    }
                });
    }

    @Override
    public void stopGetDevMsgStatus() {
        // The guard makes this a no-op before any poll exists or when it is called twice.
        if (mDevMsgStatusResultBack != null && !mDevMsgStatusResultBack.isUnsubscribed()) {
            mDevMsgStatusResultBack.unsubscribe();
        }
    }
}
