/*
 * Exposes the v5 message calls (system messages, device messages, push switch, doorbell reports,
 * VoIP state and cloud clips) as RxJava observables. Each public method follows the same three
 * steps: get a Retrofit-backed MessageInterface from a new PlatformApiRetrofit, build the matching
 * request object from its arguments, and hand the interface's raw response observable plus that
 * request to an empty anonymous PlatformObservableWrapper subclass. The observable returned to the
 * caller comes from that wrapper's get(). The methods share no state beyond the lazily created
 * singleton, so they can be called in any order.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDeviceMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgByMsgIdRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgTimeListRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetVoipStateRequest;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetVoipStateRequest;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteDeviceMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgTimeListResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetVoipStateResponse;
import com.velravik.sdk.platform.result.v5.message.DelDevMsgResult;
import com.velravik.sdk.platform.result.v5.message.DeleteDeviceMsgResult;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgListResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgTimeListResult;
import com.velravik.sdk.platform.result.v5.message.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.ReportDoorBellStateResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgStatusResult;
import com.velravik.sdk.platform.result.v5.message.SetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;
import com.velravik.sdk.platform.result.v5.message.SetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.UserDeviceClipsListResult;

import java.util.List;

import rx.Observable;

/**
 * 消息管理 v5 版
 */

public class MessageService extends ModuleService {
    /**
     * Holds the single instance. It stays null until getService() first runs and is never reset
     * afterwards.
     */
    private static MessageService messageService;

    /**
     * Kept private so getService() is the only way to obtain an instance.
     */
    private MessageService() {
    }

    /**
     * Creates the instance on the first call and returns the stored one on later calls. The null
     * check and assignment are not synchronized.
     */
    public static MessageService getService() {
        if (messageService == null) {
            messageService = new MessageService();
        }
        return messageService;
    }

    /**
     * timeStamp and msgNum go into the request unchanged. The empty braces create an anonymous
     * subclass, which records both type arguments in its generic superclass where reflection can
     * read them at run time; a plain constructor call would erase them.
     */
    public Observable<GetSysMsgListResultV5> getSysMsgListV5(int requestId, long timeStamp, int msgNum) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetSysMsgListRequestV5 req = new GetSysMsgListRequestV5(requestId, timeStamp, msgNum);
        Observable<GetSysMsgListResponseV5> observable = service.getSysMsgListV5(req);
        return new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(observable, req, true) {

        }.get();
    }

    /**
     * Takes only the request id, so the summary covers every system message rather than a chosen
     * subset.
     */
    public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int requestId) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetSysMsgAbstractRequestV5 req = new GetSysMsgAbstractRequestV5(requestId);
        Observable<GetSysMsgAbstractResponseV5> observable = service.getSysMsgAbstractV5(req);
        return new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>(observable, req, true) {

        }.get();
    }

    /**
     * Message ids are passed as one String, unlike deleteSysMsgV5, which takes a List. Callers
     * must format the string themselves.
     */
    public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int requestId, String ids) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        SetSysMsgReadRequestV5 req = new SetSysMsgReadRequestV5(requestId, ids);
        Observable<SetSysMsgReadResponseV5> observable = service.setSysMsgReadV5(req);
        return new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(observable, req, true) {

        }.get();
    }

    /**
     * clearAll and msgIdList are stored side by side in the request. Nothing here checks them
     * against each other, so the list is sent even when clearAll is true.
     */
    public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int requestId, boolean clearAll, List<String> msgIdList) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        DeleteSystemMsgRequestV5 req = new DeleteSystemMsgRequestV5(requestId, clearAll, msgIdList);
        Observable<DeleteSystemMsgResponseV5> observable = service.deleteSysMsgV5(req);
        return new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>(observable, req, true) {

        }.get();
    }

    /**
     * Takes a list of devices and a PushMsgType. The enum goes into the request as is, without
     * being turned into a code first.
     */
    public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int request_id, List<String> device_list,
                                                                 PushMsgType msg_type){
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetDevMsgAbstractRequest req = new GetDevMsgAbstractRequest(request_id, device_list, msg_type);
        return new PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult>(service.getDevMsgAbstract(req), req, true) {
        }.get();
    }

    /**
     * The start and end times and proj_flag are copied into the request without checks, so an
     * inverted range or an unknown flag reaches the server as given.
     */
    public Observable<GetDevMsgListResult> getDevMsgList(int request_id, String device_id, PushMsgType msg_type,
                                                         long startTime, long endTime, int proj_flag){
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetDevMsgListRequest req = new GetDevMsgListRequest(request_id, device_id, msg_type, startTime, endTime, proj_flag);
        return new PlatformObservableWrapper<GetDevMsgListResponse, GetDevMsgListResult>(service.getDevMsgList(req), req, true) {
        }.get();
    }

    /**
     * Deletes device messages identified by id strings. deleteDeviceMsg instead identifies them by
     * one device plus message times.
     */
    public Observable<DelDevMsgResult> delDevMsg(int request_id, List<String> msg_ids){
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        DelDevMsgRequest req = new DelDevMsgRequest(request_id, msg_ids);
        return new PlatformObservableWrapper<DelDevMsgResponse, DelDevMsgResult>(service.delDevMsg(req), req, true) {
        }.get();
    }

    /**
     * Each SetDevMsgReadTimeRequest.SetTimeRead element in bodies carries one read-time update.
     * The whole list goes out in a single request.
     */
    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int request_id, List<SetDevMsgReadTimeRequest.SetTimeRead> bodies){
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        SetDevMsgReadTimeRequest req = new SetDevMsgReadTimeRequest(request_id, bodies);
        return new PlatformObservableWrapper<SetDevMsgReadTimeResponse, SetDevMsgReadTimeResult>(service.setDevMsgReadTime(req), req, true) {
        }.get();
    }

    /**
     * Reads the account-level push switch. Its counterpart is setMsgPushStatus.
     */
    public Observable<GetMsgPushStatusResult> getMsgPushStatus(int requestId) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetMsgPushStatusRequest req = new GetMsgPushStatusRequest(requestId);
        return new PlatformObservableWrapper<GetMsgPushStatusResponse, GetMsgPushStatusResult>(service.getMsgPushStatus(req), req, true) {
        }.get();
    }

    /**
     * The request is built before anything is sent. A null pushStatus therefore throws a
     * NullPointerException here and no request goes out.
     */
    public Observable<SetMsgPushStatusResult> setMsgPushStatus(int requestId, PushStatus pushStatus) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        // Only the numeric value from getStatus() is stored in the request, unlike other methods
        // in this class that pass enum objects straight through.
        SetMsgPushStatusRequest req = new SetMsgPushStatusRequest(requestId, pushStatus.getStatus());
        return new PlatformObservableWrapper<SetMsgPushStatusResponse, SetMsgPushStatusResult>(service.setMsgPushStatus(req),
                req, true) {
        }.get();
    }

    /**
     * The device, push and user ids plus the DoorbellAction identify which doorbell event is being
     * reported and what was done with it.
     */
    public Observable<ReportDoorBellStateResult> reportDoorBellState(int requestId, String deviceId,String pushId, String userId, DoorbellAction action) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        ReportDoorBellStateRequest req = new ReportDoorBellStateRequest(requestId,deviceId,pushId,userId,action);
        // For this call MessageInterface returns plain BaseResponse, so BaseResponse is the first
        // type argument here rather than a dedicated response class. The two must stay in step
        // with the interface.
        return new PlatformObservableWrapper<BaseResponse, ReportDoorBellStateResult>(service.reportDoorBellState(req), req, true) {
        }.get();
    }

    /**
     * The MsgStatus enum goes into the request as is, unlike setMsgPushStatus, which unwraps its
     * enum first.
     */
    public Observable<SetDevMsgStatusResult> setDevMsgStatus(final int requestId, String dev_msg_id, MsgStatus status) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        SetDevMsgStatusRequest request = new SetDevMsgStatusRequest(requestId, dev_msg_id, status);
        return new PlatformObservableWrapper<SetDevMsgStatusResponse, SetDevMsgStatusResult>(service.setDevMsgStatus(request), request, true) {
        }.get();
    }

    /**
     * Looks up the status of one device message by its id and mirrors setDevMsgStatus.
     */
    public Observable<GetDevMsgStatusResult> getDevMsgStatus(int request_id, String dev_msg_id) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetDevMsgStatusRequest request = new GetDevMsgStatusRequest(request_id, dev_msg_id);
        return new PlatformObservableWrapper<GetDevMsgStatusResponse, GetDevMsgStatusResult>(service.getDevMsgStatus(request), request, true) {
        }.get();
    }

    /**
     * Takes the same arguments as getClipsList but uses the v5 message request and response types.
     * It returns a time list rather than message bodies.
     */
    public Observable<GetDevMsgTimeListResult> getDevMsgTimeList(int requestId, String deviceId,
                                                                 PushMsgType msgType, long startTime, long endTime) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetDevMsgTimeListRequest request = new GetDevMsgTimeListRequest(requestId, deviceId, msgType, startTime, endTime);
        return new PlatformObservableWrapper<GetDevMsgTimeListResponse, GetDevMsgTimeListResult>(service.getDevMsgTimeList(request), request, true) {

        }.get();
    }

    /**
     * 获取云端录像列表
     *
     * @param startTime 查询开始时间戳
     * @param endTime   查询结束时间戳
     */
    public Observable<UserDeviceClipsListResult> getClipsList(int requestId, String deviceId, PushMsgType msgType,
                                                             long startTime, long endTime) {
        // This service is created the same way as in every other method here, even though the
        // request comes from the cloud package.
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        // Builds the request from the cloud request package, although it is still sent through
        // MessageInterface.
        UserDeviceClipsListRequest req = new UserDeviceClipsListRequest(requestId,deviceId,msgType,startTime,endTime);
        // Pairs UserDeviceClipsResponse with UserDeviceClipsListResult. These names do not follow
        // the Request/Response/Result naming used by the other methods, so both must match the
        // interface's return type.
        return new PlatformObservableWrapper<UserDeviceClipsResponse, UserDeviceClipsListResult>(service.getClipsList(req), req, true) {

        }.get();
    }

    /**
     * Reads the VoIP state of one device. setVoipState writes the same value.
     */
    public Observable<GetVoipStateResult> getVoipState(int requestId, String deviceId) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetVoipStateRequest request = new GetVoipStateRequest(requestId, deviceId);
        return new PlatformObservableWrapper<GetVoipStateResponse, GetVoipStateResult>(service.getVoipState(request), request, true) {

        }.get();
    }

    /**
     * state is a raw int put into the request unchanged. No range check happens here.
     */
    public Observable<SetVoipStateResult> setVoipState(int requestId, String deviceId, int state) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        SetVoipStateRequest request = new SetVoipStateRequest(requestId,deviceId,state);
        return new PlatformObservableWrapper<SetVoipStateResponse, SetVoipStateResult>(service.setVoipState(request), request, true) {

        }.get();
    }

    /**
     * Identifies the messages to delete by device id plus their times as Long values, not by
     * message ids.
     */
    public Observable<DeleteDeviceMsgResult> deleteDeviceMsg(int requestId, String deviceId, List<Long> msgTimes) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        DeleteDeviceMsgRequest request = new DeleteDeviceMsgRequest(requestId,deviceId,msgTimes);
        return new PlatformObservableWrapper<DeleteDeviceMsgResponse, DeleteDeviceMsgResult>(service.deleteDeviceMsg(request), request, true) {

        }.get();
    }

    /**
     * Message ids come in as a String array rather than a List. A null or empty array is put into
     * the request unchanged.
     */
    public Observable<GetDevMsgByMsgIdResult> getDevMsgByMsgId(int requestId, String deviceId, String[] msgIds){
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetDevMsgByMsgIdRequest req = new GetDevMsgByMsgIdRequest(requestId, deviceId, msgIds);
        // Calls the interface method GetDevMsgByMsgId, whose name starts with a capital letter,
        // unlike the other interface methods used here.
        return new PlatformObservableWrapper<GetDevMsgByMsgIdResponse, GetDevMsgByMsgIdResult>(service.GetDevMsgByMsgId(req),req,true) {
        }.get();
    }

}
