/*
 * Runs one plug-in session end to end against PlatformStandIn rather than LocalPlatform, with
 * HostProcessApplication as the application. The host's sign-in code is traded for a session whose
 * user id must match the one user the platform holds, who owns cam-1. The session then sees cam-1
 * as its own and lists its two alarm messages, both with and without a type filter. Finally it
 * sets the per-type push switches and reads them back. Each step depends on the session saved by
 * the token call.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;

import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.service.v5.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plug-in session on the platform: the host's sign-in code becomes a session, which finds the
 * account's camera, lists its alarm messages and keeps its push-type switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class PlatformSessionTest {
    /**
     * Started fresh before each test and stopped after it, so users, cameras and messages never
     * carry over.
     */
    private PlatformStandIn platform;

    @Before
    public void startPlatform() {
        platform = PlatformStandIn.start();
        PlatformStandIn.User owner = platform.addUser(HostRemoteControlService.hmsCode, "alice");
        platform.addCamera("cam-1", owner, "Hall");
        // The two messages are a minute apart, and the later one is expected first in the list.
        platform.addAlarmMessage("cam-1", PushMsgType.MOTION, 1_700_000_000_000L);
        platform.addAlarmMessage("cam-1", PushMsgType.HUMAN_DETECTG, 1_700_000_060_000L);
    }

    @After
    public void stopPlatform() {
        platform.stop();
    }

    @Test
    public void signedInOwnerReadsItsCameraMessagesAndPushTypes() {
        String userId = AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI, HostRemoteControlService.hmsCode,
                0, 0, "app-id", "", "open-id", "cam-1", "1.0.9.8", "100098", ThirdMode.CODE.getType())
                .toBlocking().single().getUserId();
        // The platform holds exactly one user, added in startPlatform, so the first value is that
        // owner.
        assertEquals(platform.users.values().iterator().next().id, userId);

        PlugDevInfo camera = new PlugDevInfo();
        camera.setDevice_id("cam-1");
        camera.setMain_device(1);
        // Even with an empty cloud token, cam-1 is expected to be reported as the signed-in
        // owner's device.
        assertEquals(PlugDevStatus.ISMY, PlatformDeviceService.getInstance()
                .getPlugDeviceInfo(1, 2, "", "app-id", "open-id", Collections.singletonList(camera))
                .toBlocking().single().getPlugDevStatus("cam-1"));

        // Type 0 is expected to return both messages, newest first; passing MOTION's number
        // returns only the motion message.
        List<PushMsg> all = MessageService.getService().getPushMsgListV4(71, "cam-1", 0, 0, 1_800_000_000_000L, 30)
                .toBlocking().single().getMsgs();
        assertEquals(PushMsgType.HUMAN_DETECTG, all.get(0).getMsgType());
        assertEquals(2, all.size());
        List<PushMsg> motion = MessageService.getService().getPushMsgListV4(71, "cam-1", PushMsgType.MOTION.getNum(), 0,
                1_800_000_000_000L, 30).toBlocking().single().getMsgs();
        assertEquals(1_700_000_000_000L, motion.get(0).getCreateTime());
        assertEquals(1, motion.size());

        Map<String, Integer> switches = new HashMap<>();
        switches.put(PushMsgType.MOTION.getNumString(), 0);
        switches.put(PushMsgType.HUMAN_DETECTG.getNumString(), 1);
        // The switches are written and read in separate calls with request ids 2 and 3, and the
        // map read back must equal the one written, keyed by each type's number as a string.
        PushStatusService.getInstance().setMsgTypePushSwitch(2, "cam-1", switches).toBlocking().single();
        assertEquals(switches, PushStatusService.getInstance().getMsgTypePushSwitch(3, "cam-1").toBlocking().single()
                .getTypeSwitchMap());
    }
}
