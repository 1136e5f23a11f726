/*
 * Runs the network requests behind the AI agreement and message-push screens and reports each
 * outcome to a view interface. Each method starts an SDK call and moves its result onto the
 * Android main thread, so view methods are called on the UI thread. On success it calls one view
 * method; on failure it calls another, or the same one with a fallback value. The only state kept
 * is the view reference, and every callback checks it for null before use.
 */
package com.garviza.video.plugin.c314.aiprotocal;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.userinfo.AcceptAIUserAgreementResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserAIAgreementCheckResult;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AiProtocalPresenter implements  IAiprotocolPresenter {
    /**
     * This can be null; each callback below checks it before calling.
     */
    private IAiprotocolView aiprotocolView;

    public AiProtocalPresenter(IAiprotocolView view) {
        this.aiprotocolView = view;
    }

    @Override
    public void getAIprotocolState() {
        long requesttime = System.currentTimeMillis();
        // Asks the account service whether the user has accepted the agreement; on success the
        // accept flag is passed to the view, and any error calls the failure callback instead.
        Velravik.get().getAccountServiceV5().userAIAgreementCheck(1008,"zh-Hans")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserAIAgreementCheckResult>() {
                                @Override
                                public void call(UserAIAgreementCheckResult userAIAgreementCheckResult) {
                                    LogUtil.s("RemoteControlService","loading-dingwei getAIprotocolState success ");
                                    // Besides the console log, the same text goes into the shared
                                    // start-up log cache; the error path below does the same with
                                    // the throwable message.
                                    DeviceLogReportCache.getInstance().setAppStartLogCachePut("RemoteControlService"+"loading-dingwei getAIprotocolState success ");
                                    if (aiprotocolView != null) {
                                        aiprotocolView.onGetAIprotocolState(userAIAgreementCheckResult.getAcceptAgreement());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    DeviceLogReportCache.getInstance().setAppStartLogCachePut("RemoteControlService  "+"loading-dingwei getAIprotocolState throwable "+throwable.getMessage());

                                    LogUtil.s("RemoteControlService","loading-dingwei getAIprotocolState throwable "+throwable.getMessage());
                                    if (aiprotocolView != null) {
                                        aiprotocolView.onGetAIprotocolStateFail();
                                    }
                                }
                            });
    }

    @Override
    public void openAIprotocol() {
        // Records acceptance with a true flag; the result body is not inspected, so any successful
        // emission counts as opened.
        Velravik.get().getAccountServiceV5().acceptAIUserAgreement(1009,"1.0.0", true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AcceptAIUserAgreementResult>() {
                    @Override
                    public void call(AcceptAIUserAgreementResult acceptAIUserAgreementResult) {
                        if (aiprotocolView != null) {
                            aiprotocolView.onOpenAIprotocolSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (aiprotocolView != null) {
                            aiprotocolView.onOpenAIprotocolFail();
                        }
                    }
                });
    }

    /**
     * Reads the push switch for this device. The view gets the stored push flag only when the
     * result says the switch has been set; an unset switch or an error both report false, and a
     * null result reports nothing at all.
     */
    public void getMsgpushstatus() {
        Velravik.get().getPushStatusService()
                .getMsgPushSwitch(1, VelravikApplication.get().getDeviceId_2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgPushSwitchResult>() {
                    @Override
                    public void call(GetMsgPushSwitchResult getMsgPushSwitchResult) {
                        if(getMsgPushSwitchResult!=null){
                            if (getMsgPushSwitchResult.isSetMsg()) {
                                if(aiprotocolView!=null){
                                    aiprotocolView.onSetMsgListener(getMsgPushSwitchResult.isPushMsg());
                                }
                            }else{
                                if(aiprotocolView!=null){
                                    aiprotocolView.onSetMsgListener(false);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("velravik-push", "get status err");
                        if(aiprotocolView!=null){
                            aiprotocolView.onSetMsgListener(false);
                        }
                    }
                });
    }

    /**
     * isOpen is final so the anonymous callbacks can read it. On success the view is told the
     * requested value. On failure it gets an error toast and, through the same onSetMsgListener
     * callback as the read path, the opposite of the requested state.
     */
    public void setMsgPushStatus(final boolean isOpen) {
        Velravik.get().getPushStatusService().setMsgPushSwitch(
                1,
                VelravikApplication.get().getDeviceId_2(),
                isOpen)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMsgPushSwitchResult>() {
                    @Override
                    public void call(SetMsgPushSwitchResult setMsgPushSwitchResult) {
                        LogUtil.e("velravik-push","setMsgPushStatus : suc");
                        if(aiprotocolView!=null){
                            aiprotocolView.onSetHuaweiPushMsgStatus(isOpen);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("velravik-push", "set push status err");
                        if(aiprotocolView!=null){
                            // The 1000 argument is passed through unchanged to the view's toast
                            // method.
                            aiprotocolView.showErroToast(1000);
                            aiprotocolView.onSetMsgListener(!isOpen);
                        }
                    }
                });
    }
}
