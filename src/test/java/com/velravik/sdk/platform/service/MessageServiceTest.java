/*
 * Checks the v4 alarm message list call against LocalPlatform. The request goes to a v4 path with
 * no query string and carries the saved session's user id in its Auth header. The device, type,
 * end time and count travel in the body, and the answer is mapped to PushMsg objects in answer
 * order. Of the three answered messages only two come back, because the entry with msg_type 15 is
 * left out.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The v4 alarm message list as MessageService sends it through MessageServiceInterface, as the
 * message screens page through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class MessageServiceTest {

    @Rule
    public LocalPlatform platform = new LocalPlatform();

    @Test
    public void pushMsgListIsPagedByTimeAndLeavesOutVisitors() {
        platform.answer("GetPushMsgList", "{\"code\":0,\"body\":["
                + "{\"msg_id\":3,\"push_id\":\"p3\",\"device_id\":\"dev1\",\"msg_type\":2,\"create_time\":1700000003000,\"msg_status\":1},"
                + "{\"msg_id\":2,\"push_id\":\"p2\",\"device_id\":\"dev1\",\"msg_type\":15,\"create_time\":1700000002000},"
                + "{\"msg_id\":1,\"push_id\":\"p1\",\"device_id\":\"dev1\",\"msg_type\":62,\"create_time\":1700000001000}]}");

        // The body checks below expect msg_type 0, the given end time as end_time and 30 as
        // msg_num.
        List<PushMsg> msgs = MessageService.getService()
                .getPushMsgListV4(71, "dev1", 0, 0, 1700000086400L, 30).toBlocking().first().getMsgs();

        RecordedRequest request = platform.request("GetPushMsgList");
        assertEquals("/v4/message/GetPushMsgList", request.getPath());
        // uid1 is the user id LocalPlatform saved for the session, not the access token; this v4
        // call carries it in Auth.
        assertEquals("uid1", request.getHeader("Auth"));
        JsonObject body = platform.body("GetPushMsgList").getAsJsonObject("body");
        assertEquals("dev1", body.get("device_id").getAsString());
        assertEquals(0, body.get("msg_type").getAsInt());
        assertEquals(1700000086400L, body.get("end_time").getAsLong());
        assertEquals(30, body.get("msg_num").getAsInt());
        assertEquals(2, msgs.size());
        assertEquals("p3", msgs.get(0).getPushId());
        assertEquals(PushMsgType.SOUND, msgs.get(0).getMsgType());
        // The msg_type 2 entry maps to SOUND and the 62 entry to VOICEDET_BABYCRY; the entry
        // between them is dropped, so the second result has the oldest create time.
        assertEquals(PushMsgType.VOICEDET_BABYCRY, msgs.get(1).getMsgType());
        assertEquals(1700000001000L, msgs.get(1).getCreateTime());
    }
}
