/*
 * Converts a system message list response into typed SDK messages, and supplies the static
 * conversion helpers that GetSysMsgAbstractResultV5 also calls. createBy passes each body entry to
 * getSdkSysMsg, which picks the subclass by msg_type, copies the shared fields, then calls the
 * matching add…MsgBody helper. Each helper takes msg_body as a string of nested JSON, parses it
 * through the Json wrapper into a body class, and copies its fields onto the message. Entries
 * whose type has no mapping are dropped, so the result can be shorter than the response.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.utils.Json;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {

    /**
     * Null when the response body was null; otherwise holds only the entries that getSdkSysMsg
     * could map.
     */
    private List<SdkBaseSysMsg> systemMsgs;

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 entity) {
        super(entity);
        createBy(entity);
    }

    @Override
    public void createBy(GetSysMsgListResponseV5 entity) {
        if (entity.body != null) {
            List<GetSysMsgListResponseV5.Body> responseSysMsgList = entity.body;
            // A new list per call, so calling createBy again replaces earlier results.
            systemMsgs = new ArrayList<>();
            for (GetSysMsgListResponseV5.Body responseSysMsg : responseSysMsgList) {
                SdkBaseSysMsg sdkSysMsg = getSdkSysMsg(responseSysMsg);
                // Dropping null results keeps unmapped types and null entries out of the list. For
                // example, entries of types 1, 6 and 8 yield a list of two messages.
                if (sdkSysMsg != null) {
                    systemMsgs.add(sdkSysMsg);
                }
            }

        }
    }

    // 1: share, 2-5: pay, 8: cloud expire; other types yield null
    public static SdkBaseSysMsg getSdkSysMsg(GetSysMsgListResponseV5.Body responseSysMsg) {
        // A null entry yields null, which createBy then skips.
        if (responseSysMsg == null) {
            return null;
        }
        int msgType = responseSysMsg.msg_type;
        if (msgType == 1) {
            SdkShareSysMsg shareMsg = new SdkShareSysMsg();
            shareMsg.msgType = SdkSysMsgType.type(msgType);
            shareMsg.msgId = responseSysMsg.msg_id;
            shareMsg.createTime = responseSysMsg.create_time;
            // is_read must be exactly 1 for the message to count as read.
            shareMsg.hasRead = (responseSysMsg.is_read == 1);
            shareMsg.status = SdkSysMsgHandleStatus.status(responseSysMsg.status);
            addShareMsgBody(shareMsg, responseSysMsg.msg_body);
            return shareMsg;
        } else if (msgType == 2
                || msgType == 3
                || msgType == 4
                || msgType == 5) {
            SdkPaySysMsg payMsg = new SdkPaySysMsg();
            payMsg.msgType = SdkSysMsgType.type(msgType);
            payMsg.msgId = responseSysMsg.msg_id;
            payMsg.createTime = responseSysMsg.create_time;
            payMsg.hasRead = (responseSysMsg.is_read == 1);
            payMsg.status = SdkSysMsgHandleStatus.status(responseSysMsg.status);
            addPayMsgBody(payMsg, responseSysMsg.msg_body);
            return payMsg;
        } else if (msgType == 8) {
            SdkCloudExpireSysMsg cloudExpireMsg = new SdkCloudExpireSysMsg();
            cloudExpireMsg.msgType = SdkSysMsgType.type(msgType);
            cloudExpireMsg.msgId = responseSysMsg.msg_id;
            cloudExpireMsg.createTime = responseSysMsg.create_time;
            cloudExpireMsg.hasRead = (responseSysMsg.is_read == 1);
            cloudExpireMsg.status = SdkSysMsgHandleStatus.status(responseSysMsg.status);
            addCloudExpireMsgBody(cloudExpireMsg, responseSysMsg.msg_body);
            return cloudExpireMsg;
        }

        return null;
    }

    public List<SdkBaseSysMsg> messages() {
        return systemMsgs;
    }

    /**
     * Fills the share-specific fields from msg_body. getAsString needs a non-null JSON primitive:
     * with Gson, a JSON object or JSON null element throws UnsupportedOperationException here.
     */
    public static void addShareMsgBody(SdkShareSysMsg shareMsg, JsonElement msgBody) {
        GetSysMsgListResponseV5.ShareMsgBody parsedBody = Json.get()
                .toObject(msgBody.getAsString(), GetSysMsgListResponseV5.ShareMsgBody.class);
        // When parsing yields null, the message keeps only the common fields set by getSdkSysMsg.
        if (parsedBody != null) {
            shareMsg.deviceId = parsedBody.device_id;
            shareMsg.deviceName = parsedBody.device_name;
            shareMsg.senderId = parsedBody.sender_id;
            shareMsg.senderName = parsedBody.sender_name;
            shareMsg.receiverName = parsedBody.receiver_name;
            // The numeric action code becomes a share type through ShareActionType.type.
            shareMsg.shareType = ShareActionType.type(parsedBody.action);
        }
    }

    /**
     * Fills the pay-specific fields from msg_body. It has the same string-primitive precondition
     * and null handling as the share helper.
     */
    public static void addPayMsgBody(SdkPaySysMsg payMsg, JsonElement msgBody) {
        GetSysMsgListResponseV5.PayMsgBody parsedBody = Json.get()
                .toObject(msgBody.getAsString(), GetSysMsgListResponseV5.PayMsgBody.class);
        if (parsedBody != null) {
            payMsg.serviceName = parsedBody.plan_name;
            payMsg.deviceName = parsedBody.device_name;
            // The trial duration and its unit are copied separately; the size and unit are not
            // combined.
            payMsg.trailTimeSize = parsedBody.trial_duration;
            payMsg.trailTimeUnit = parsedBody.trial_duration_unit;
            payMsg.payDay = parsedBody.pay_day;
            payMsg.cardNumber = parsedBody.card_number;
            payMsg.money = parsedBody.money;
            payMsg.payMethod = parsedBody.pay_method;
        }
    }

    /**
     * Fills plan name, device name and trial duration from msg_body. It has the same parsing
     * precondition and null handling as the other helpers.
     */
    public static void addCloudExpireMsgBody(SdkCloudExpireSysMsg cloudExpireMsg, JsonElement msgBody) {
        GetSysMsgListResponseV5.CloudExpireMsgBody parsedBody = Json.get()
                .toObject(msgBody.getAsString(), GetSysMsgListResponseV5.CloudExpireMsgBody.class);
        if (parsedBody != null) {
            cloudExpireMsg.trial_duration = parsedBody.trial_duration;
            cloudExpireMsg.plan_name = parsedBody.plan_name;
            cloudExpireMsg.device_name = parsedBody.device_name;
        }
    }
}
