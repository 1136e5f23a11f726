/*
 * Converts a system-message list response into typed SDK message objects. createBy passes each
 * response entry to getSdkSysMsg, which chooses a subclass from the numeric message type, copies
 * the common header fields and hands the raw body to one of the add*Body helpers. Each helper
 * reads the body element as a string holding JSON and copies the parsed fields onto the message.
 * GetSysMsgAbstractResultV5 also calls these static helpers and repeats the same type mapping, so
 * a change to the mapping here has to be made there as well.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.utils.Json;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {
    /**
     * Null when the response has no body; otherwise a list that may be shorter than the response,
     * since entries of unknown type are dropped.
     */
    private List<SdkBaseSysMsg> systemMsgs;

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetSysMsgListResponseV5 response) {
        if (response.body == null) {
            return;
        }
        List<GetSysMsgListResponseV5.Body> body = response.body;
        // Null entries and types other than 1, 2 to 5 and 8 make getSdkSysMsg return null and are
        // skipped, so entries of types 1, 6 and 8 give a two-item list.
        systemMsgs = new ArrayList<>();
        for (GetSysMsgListResponseV5.Body responseSysMsg : body) {
            SdkBaseSysMsg msg = getSdkSysMsg(responseSysMsg);
            if (msg != null) {
                systemMsgs.add(msg);
            }
        }
    }

    /**
     * Returns null for a null entry or an unmapped type, and createBy filters those out.
     */
    public static SdkBaseSysMsg getSdkSysMsg(GetSysMsgListResponseV5.Body responseSysMsg) {
        if (responseSysMsg != null) {
            int msgType = responseSysMsg.msg_type;
            if (msgType == 1) {

                SdkShareSysMsg sdkShareSysMsg = new SdkShareSysMsg();
                sdkShareSysMsg.msgType = SdkSysMsgType.type(msgType);
                sdkShareSysMsg.msgId = responseSysMsg.msg_id;
                sdkShareSysMsg.createTime = responseSysMsg.create_time;
                // is_read must be exactly 1 for hasRead to be true.
                sdkShareSysMsg.hasRead = responseSysMsg.is_read == 1;
                sdkShareSysMsg.status = SdkSysMsgHandleStatus.status(responseSysMsg.status);
                addShareMsgBody(sdkShareSysMsg, responseSysMsg.msg_body);
                return sdkShareSysMsg;
            } else if (msgType == 2 ||
                    msgType == 3 ||
                    msgType == 4 ||
                    msgType == 5) {

                SdkPaySysMsg sdkPaySysMsg = new SdkPaySysMsg();
                sdkPaySysMsg.msgType = SdkSysMsgType.type(msgType);
                sdkPaySysMsg.msgId = responseSysMsg.msg_id;
                sdkPaySysMsg.createTime = responseSysMsg.create_time;
                sdkPaySysMsg.hasRead = responseSysMsg.is_read == 1;
                sdkPaySysMsg.status = SdkSysMsgHandleStatus.status(responseSysMsg.status);
                addPayMsgBody(sdkPaySysMsg, responseSysMsg.msg_body);
                return sdkPaySysMsg;
            } else if (msgType == 8) {
                SdkCloudExpireSysMsg sdkCloudExpireSysMsg = new SdkCloudExpireSysMsg();
                sdkCloudExpireSysMsg.msgType = SdkSysMsgType.type(msgType);
                sdkCloudExpireSysMsg.msgId = responseSysMsg.msg_id;
                sdkCloudExpireSysMsg.createTime = responseSysMsg.create_time;
                sdkCloudExpireSysMsg.hasRead = responseSysMsg.is_read == 1;
                sdkCloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(responseSysMsg.status);
                addCloudExpireMsgBody(sdkCloudExpireSysMsg, responseSysMsg.msg_body);
                return sdkCloudExpireSysMsg;
            }
        }
        return null;
    }

    public List<SdkBaseSysMsg> messages() {
        return systemMsgs;
    }

    public static void addShareMsgBody(SdkShareSysMsg sdkShareSysMsg, JsonElement msgBody) {
        // msg_body is read with getAsString, so it must be a JSON string primitive whose text is
        // itself a JSON object; a JSON object element here would make getAsString throw.
        GetSysMsgListResponseV5.ShareMsgBody body = Json.get().toObject(msgBody.getAsString(),
                GetSysMsgListResponseV5.ShareMsgBody.class);
        // A null parse result leaves the message with only its header fields.
        if (body != null) {
            sdkShareSysMsg.deviceId = body.device_id;
            sdkShareSysMsg.deviceName = body.device_name;
            sdkShareSysMsg.senderId = body.sender_id;
            sdkShareSysMsg.senderName = body.sender_name;
            sdkShareSysMsg.receiverName = body.receiver_name;
            // The raw action value is mapped through ShareActionType.type rather than stored as it
            // is.
            sdkShareSysMsg.shareType = ShareActionType.type(body
                    .action);
        }
    }

    public static void addPayMsgBody(SdkPaySysMsg pay, JsonElement body) {
        GetSysMsgListResponseV5.PayMsgBody payMsgBody = Json.get().toObject(body.getAsString(),
                GetSysMsgListResponseV5.PayMsgBody.class);
        if (payMsgBody != null) {
            pay.serviceName = payMsgBody.plan_name;
            pay.deviceName = payMsgBody.device_name;
            // Trial duration and its unit are copied as separate fields, so the size is only
            // meaningful together with the unit.
            pay.trailTimeSize = payMsgBody.trial_duration;
            pay.trailTimeUnit = payMsgBody.trial_duration_unit;
            pay.payDay = payMsgBody.pay_day;
            pay.cardNumber = payMsgBody.card_number;
            pay.money = payMsgBody.money;
            pay.payMethod = payMsgBody.pay_method;
        }
    }

    public static void addCloudExpireMsgBody(SdkCloudExpireSysMsg cloudExpire, JsonElement body) {
        // Same string-then-JSON parsing as the other helpers; only trial duration, plan name and
        // device name are carried over.
        com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5.CloudExpireMsgBody cloudExpireMsgBody =
                Json.get().toObject(body.getAsString(),
                com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5.CloudExpireMsgBody.class);
        if (cloudExpireMsgBody != null) {
            cloudExpire.trial_duration = cloudExpireMsgBody.trial_duration;
            cloudExpire.plan_name = cloudExpireMsgBody.plan_name;
            cloudExpire.device_name = cloudExpireMsgBody.device_name;
        }
    }
}
