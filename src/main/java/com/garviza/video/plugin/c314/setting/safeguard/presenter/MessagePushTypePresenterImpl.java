/*
 * Connects a view to the push status service for the per-message-type push switches of one device.
 * Each method starts one asynchronous service call and observes its result on the Android main
 * thread. It then passes either the outcome or the throwable to the matching view callback. The
 * presenter holds no state besides the view it was built with, so its two methods can be called in
 * any order.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.video.plugin.c314.setting.safeguard.view.MessagePushTypeView;
import com.velravik.sdk.platform.result.v5.push.GetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.service.PushStatusService;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessagePushTypePresenterImpl implements MessagePushTypePresenter {
    /**
     * Receives every callback. It is set once in the constructor and never replaced.
     */
    private final MessagePushTypeView view;

    public MessagePushTypePresenterImpl(MessagePushTypeView view) {
        this.view = view;
    }

    /**
     * 设置消息推送类型
     *
     * @param requestId
     * @param deviceId
     * @param msgTypePushSwitchMap
     */
    @Override
    public void setMessagePushType(int requestId, String deviceId, Map<String, Integer> msgTypePushSwitchMap) {
        // The map goes to the service as given. On success the view learns only that the call
        // succeeded, not which switches were applied, so it has to keep the map it sent if it
        // needs to show those values.
        PushStatusService.getInstance().setMsgTypePushSwitch(requestId, deviceId, msgTypePushSwitchMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMsgTypePushSwitchResult>() {
                    @Override
                    public void call(SetMsgTypePushSwitchResult setMsgTypePushSwitchResult) {
                        view.onSetMessagePushTypeSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onSetMessagePushTypeFailed(throwable);
                    }
                });
    }

    /**
     * 获取消息推送类型
     *
     * @param requestId
     * @param deviceId
     */
    @Override
    public void getMessagePushType(int requestId, String deviceId) {
        // On success the view gets the type switch map read straight from the result. On failure
        // it gets the raw throwable rather than a message string.
        PushStatusService.getInstance().getMsgTypePushSwitch(requestId, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgTypePushSwitchResult>() {
                    @Override
                    public void call(GetMsgTypePushSwitchResult getMsgTypePushSwitchResult) {
                        view.onGetMessagePushTypeSuccess(getMsgTypePushSwitchResult.getTypeSwitchMap());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onGetMessagePushTypeFailed(throwable);
                    }
                });
    }
}
