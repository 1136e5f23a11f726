/*
 * Fetches a device's push messages through MessageService; getInstance builds a new object on each
 * call, and instances hold no state.
 */
package com.zendanor.video.message.model;

import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;

import rx.Observable;

public class WarningMessageManager {
    private WarningMessageManager(){};

    public static WarningMessageManager getInstance(){
        return new WarningMessageManager();
    }

    public void getMessageListFromCache(){
    }
    /**
     * Passes devId ahead of devType and a fixed 0 before timeStamp, following getPushMsgListV4's
     * parameter order.
     */
    public Observable<GetPushMsgListResult> getMessageListFromApi(int reqId, int devType, String devId, long timeStamp, int msgCount){
        return MessageService.getService().getPushMsgListV4(reqId,devId,devType,0,timeStamp,msgCount);
    }
}
