/*
 * Exposes three message endpoints as RxJava Observables through one shared instance. Each method
 * builds its own MessageServiceInterface proxy, makes a request from its arguments, and returns
 * the Observable of a PlatformObservableWrapper around the call. No method registers a hook or
 * writes a cache. The read-time call uses v3 request and result types, while the other two use v4
 * types, all through the same interface.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.MessageServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v3.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;

import rx.Observable;

/**
 * 消息管理 v4 版: alarm message list and read marks, through MessageServiceInterface.
 */
public class MessageService extends ModuleService {

    /**
     * Shared instance, null until the first getService call creates it.
     */
    private static MessageService messageService;

    private MessageService() {
    }

    public static MessageService getService() {
        // Lazily created once; later calls return the same object.
        if (messageService == null) {
            messageService = new MessageService();
        }
        return messageService;
    }

    /**
     * Up to msgCount messages of msgType (0 for all) created in [startTime, endTime), newest first.
     */
    public Observable<GetPushMsgListResult> getPushMsgListV4(int requestId, String deviceId, int msgType,
                                                             long startTime, long endTime, int msgCount) {
        // Each method builds its proxy inline rather than through a helper, so a new proxy is made
        // per call.
        MessageServiceInterface service = new PlatformApiRetrofit<>(MessageServiceInterface.class).getRxCallService();
        // Example: with startTime 1000 and endTime 2000, a message created at 1000 falls inside
        // the window and one created at 2000 does not, because the range is half-open.
        GetPushMsgListRequest req = new GetPushMsgListRequest(requestId, deviceId, msgType, startTime, endTime, msgCount);
        return new PlatformObservableWrapper<GetPushMsgListResponse, GetPushMsgListResult>(service.getPushMsgList(req), req, true) {
        }.get();
    }

    public Observable<SetPushMsgReadResultV4> setPushMsgReadV4(int requestId, String deviceId, String pushId) {
        MessageServiceInterface service = new PlatformApiRetrofit<>(MessageServiceInterface.class).getRxCallService();
        // pushId selects the single message to mark as read, whereas setDevMsgReadTime marks
        // messages by time.
        SetPushMsgReadRequestV4 req = new SetPushMsgReadRequestV4(requestId, deviceId, pushId);
        return new PlatformObservableWrapper<SetPushMsgReadResponseV4, SetPushMsgReadResultV4>(service.setPushMsgRead(req), req, true) {
        }.get();
    }

    /**
     * Marks the device's messages created up to readTime (ms) as read.
     */
    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int requestId, String deviceId, long readTime) {
        MessageServiceInterface service = new PlatformApiRetrofit<>(MessageServiceInterface.class).getRxCallService();
        // readTime is sent as given; messages created after it stay unread.
        SetDevMsgReadTimeRequest req = new SetDevMsgReadTimeRequest(requestId, deviceId, readTime);
        return new PlatformObservableWrapper<SetDevMsgReadTimeResponse, SetDevMsgReadTimeResult>(service.setDevMsgReadTime(req), req, true) {
        }.get();
    }
}
