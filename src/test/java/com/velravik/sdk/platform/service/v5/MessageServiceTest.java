package com.velravik.sdk.platform.service.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.service.LocalPlatform;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The v5 message calls as MessageService sends them through MessageInterface: the call state the
 * incoming-call job reads, the alarm messages the push job opens, and a refused delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class MessageServiceTest {

    @Rule
    public LocalPlatform platform = new LocalPlatform();

    @Test
    public void voipStateIsAskedForTheDeviceWithTheUserTokenAndMapped() {
        // Code 0 marks success; the top-level status of 1 and the single status_info entry are
        // what the asserts below expect back.
        platform.answer("GetVoipState", "{\"code\":0,\"body\":{\"status\":1,\"createtime\":1700000000,"
                + "\"status_info\":[{\"user_id\":\"uid1\",\"status\":1}]}}");

        // 1006 is the request id, and the checks below expect it back as request_id in the body.
        GetVoipStateResult result = MessageService.getService().getVoipState(1006, "dev1").toBlocking().first();

        String path = platform.request("GetVoipState").getPath();
        // Checking only the start and end of the path fixes the command and the query layout
        // without fixing the client id value.
        assertTrue(path, path.startsWith("/v5/message/GetVoipState?client_id="));
        // The access token is the last query parameter and must equal LocalPlatform.TOKEN, the
        // user token the rule provides.
        assertTrue(path, path.endsWith("&access_token=" + LocalPlatform.TOKEN));
        JsonObject body = platform.body("GetVoipState");
        // The JSON body repeats the command as cmd and carries the caller's request id, while the
        // device id sits inside a nested body object.
        assertEquals("GetVoipState", body.get("cmd").getAsString());
        assertEquals(1006, body.get("request_id").getAsInt());
        assertEquals("dev1", body.getAsJsonObject("body").get("device_id").getAsString());
        // A top-level status of 1 must read back as MsgStatus.ACCEPT, and createtime is kept as
        // given: 1700000000 stays 1700000000.
        assertEquals(MsgStatus.ACCEPT, result.getMsgStatus());
        assertEquals(1700000000, result.getCreatetime());
        // One entry in status_info gives one entry in the list.
        assertEquals(1, result.getStatus_info().size());
    }

    @Test
    public void alarmMessagesByIdBecomePushMsgs() {
        // A single message in the body array; its fields are the values the asserts on the
        // resulting PushMsg below expect.
        platform.answer("GetDevMsgByMsgId", "{\"code\":0,\"body\":[{\"msg_id\":42,\"push_id\":\"p42\",\"device_id\":\"dev1\","
                + "\"msg_type\":1,\"state\":1,\"att_flag\":0,\"att_path\":\"a/42.jpg\",\"record_flag\":2,\"save_site\":5,"
                + "\"save_path\":\"r/42\",\"start_time\":1700000000000,\"time_len\":15,\"create_time\":1700000001000,"
                + "\"alarm_level\":2,\"chan_no\":1,\"msg_status\":0}]}");

        // Message ids are passed as strings, and "42" is expected back as the PushMsg's id.
        GetDevMsgByMsgIdResult result = MessageService.getService()
                .getDevMsgByMsgId(71, "dev1", new String[]{"42"}).toBlocking().first();

        // The id array goes out under body.msg_ids in the order given.
        assertEquals("42", platform.body("GetDevMsgByMsgId").getAsJsonObject("body")
                .getAsJsonArray("msg_ids").get(0).getAsString());
        assertEquals(1, result.getMsgs().size());
        // getPushMsg gives a PushMsg built from the one returned message, which the rest of the
        // test reads field by field.
        PushMsg msg = result.getPushMsg();
        assertEquals("42", msg.getMsgId());
        assertEquals("p42", msg.getPushId());
        // By these checks, msg_type 1 reads back as MOTION, att_flag 0 as no attachment,
        // record_flag 2 as having a record and save_site 5 as RecordStoreSite.ALIYUN.
        assertEquals(PushMsgType.MOTION, msg.getMsgType());
        assertEquals(DoorbellAction.UNLOCK, msg.getDoorBellAction());
        assertFalse(msg.isHasAttachment());
        assertTrue(msg.isHasRecord());
        assertEquals(RecordStoreSite.ALIYUN, msg.getRecordSite());
        // create_time here is in milliseconds, 1700000001000, and is kept as a long; time_len 15
        // and chan_no 1 pass through unchanged.
        assertEquals(1700000001000L, msg.getCreateTime());
        assertEquals(15, msg.getRecordTimeLen());
        assertEquals(1, msg.getChannel());
        // msg_status 0 reads back as MsgStatus.NO_ANSWER, unlike the call state above, where
        // status 1 meant ACCEPT.
        assertEquals(MsgStatus.NO_ANSWER, msg.getMsgStatus());
    }

    @Test
    public void refusedDeleteBecomesPlatformApiError() {
        // This answer has only a nonzero code and no body, so the service must give an error
        // rather than a result.
        platform.answer("DeleteDeviceMsg", "{\"code\":100014}");
        try {
            MessageService.getService().deleteDeviceMsg(12345, "dev1", Arrays.asList(1700000001000L))
                    .toBlocking().first();
            // Reached only if no error came through; fail() throws an AssertionError, which the
            // catch below does not take.
            fail();
        } catch (PlatformApiError e) {
            // The platform's own code travels in the error unchanged.
            assertEquals(100014, e.getPlatformErrorCode());
        }
        // The refused request was still recorded, so its body can be checked: the device id, plus
        // the create time passed in (1700000001000) sent as is in create_times.
        JsonObject body = platform.body("DeleteDeviceMsg").getAsJsonObject("body");
        assertEquals("dev1", body.get("device_id").getAsString());
        assertEquals(1700000001000L, body.getAsJsonArray("create_times").get(0).getAsLong());
    }
}
