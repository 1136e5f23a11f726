/*
 * Checks push settings calls against LocalPlatform. All of them go to /v5/push paths with the
 * client id and access token in the query, and each repeats its command name as cmd in the body.
 * Per-type switches travel as a map keyed by type number, and the main switch counts as set only
 * when is_set is 1. A time plan that is written and echoed back must read the same. A refused push
 * duration set surfaces as a PlatformApiError, after the request has been sent.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The push settings as PushStatusService sends them through PushStatusInterface: the push switch
 * mirrored to the host, per-type switches, the push interval and the push time plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class PushStatusServiceTest {

    // A new LocalPlatform is made for each test, so every recorded request comes from the running
    // test.
    @Rule
    public LocalPlatform platform = new LocalPlatform();

    @Test
    public void msgTypePushSwitchesAreSentAsAMapForTheDevice() {
        Map<String, Integer> switches = new HashMap<>();
        switches.put("1", 1);
        // Keys are type numbers as strings and are expected unchanged as the keys of push_switch.
        switches.put("62", 0);

        // No answer is set, so the default code 0 reply lets the call complete.
        PushStatusService.getInstance().setMsgTypePushSwitch(5, "dev1", switches).toBlocking().first();

        String path = platform.request("SetMsgTypePushSwitch").getPath();
        assertTrue(path, path.startsWith("/v5/push/SetMsgTypePushSwitch?client_id="));
        assertTrue(path, path.endsWith("access_token=" + LocalPlatform.TOKEN));
        JsonObject body = platform.body("SetMsgTypePushSwitch");
        // The body wraps the command name as cmd and the parameters under body.
        assertEquals("SetMsgTypePushSwitch", body.get("cmd").getAsString());
        JsonObject sent = body.getAsJsonObject("body");
        assertEquals("dev1", sent.get("device_id").getAsString());
        assertEquals(1, sent.getAsJsonObject("push_switch").get("1").getAsInt());
        assertEquals(0, sent.getAsJsonObject("push_switch").get("62").getAsInt());
    }

    @Test
    public void pushSwitchCountsOnlyOnceTheUserHasSetIt() {
        platform.answer("GetMsgPushSwitch", "{\"code\":0,\"body\":{\"is_push_msg\":1,\"is_set\":1}}");
        GetMsgPushSwitchResult set = PushStatusService.getInstance().getMsgPushSwitch(1, "dev1").toBlocking().first();
        // is_set 1 is expected to read as isSetMsg true, and is_push_msg 1 as isPushMsg true.
        assertTrue(set.isSetMsg());
        assertTrue(set.isPushMsg());

        PushStatusService.getInstance().setMsgPushSwitch(1, "dev1", false).toBlocking().first();
        // false is sent as 0.
        assertEquals(0, platform.body("SetMsgPushSwitch").getAsJsonObject("body").get("is_push_msg").getAsInt());

        platform.answer("GetMsgPushSwitch", "{\"code\":0,\"body\":{\"is_push_msg\":0,\"is_set\":0}}");
        // With is_set 0, isSetMsg reads false.
        assertFalse(PushStatusService.getInstance().getMsgPushSwitch(1, "dev1").toBlocking().first().isSetMsg());
    }

    @Test
    public void pushTimePlanIsReadBackAsItWasSet() {
        SafeGuardPlan plan = new SafeGuardPlan();
        plan.setPlanNo(2);
        plan.setDays(7);
        plan.setOpenStatus(true);
        plan.setStartTime("20:00");
        // keepTime is sent as the plan's end_time, as the assertion below shows.
        plan.setKeepTime("06:30");
        // Seven day flags, matching the 7 given to setDays.
        plan.setPlanExistOfDays(new boolean[]{true, false, true, true, true, true, false});

        PushStatusService.getInstance().setSafeGuardPlan(1, "dev1", plan).toBlocking().first();
        JsonObject sent = platform.body("SetSafeGuardPlan").getAsJsonObject("body");
        assertEquals("dev1", sent.get("device_id").getAsString());
        JsonObject wirePlan = sent.getAsJsonObject("plan");
        assertEquals("06:30", wirePlan.get("end_time").getAsString());

        // The plan is echoed back through its own JSON text exactly as it was sent, so the
        // assertions check that the write mapping and the read mapping undo each other.
        platform.answer("GetSafeGuardPlan", "{\"code\":0,\"body\":{\"all_switch\":true,\"plan_count\":1,\"plan_list\":["
                + wirePlan + "]}}");
        GetSafeGuardPlanResult result = PushStatusService.getInstance().getSafeGuardPlan(1, "dev1").toBlocking().first();

        assertTrue(result.isMainSwitchOpen());
        // all_switch true is expected to read as an open main switch, and plan_list to become the
        // plan array.
        SafeGuardPlan read = result.getSafeGuardPlanArray()[0];
        assertEquals(2, read.getPlanNo());
        assertTrue(read.getOpenStatus());
        assertEquals("20:00", read.getStartTime());
        assertEquals("06:30", read.getKeepTime());
        assertArrayEquals(plan.getPlanExistOfDays(), read.getPlanExistOfDays());
    }

    @Test
    public void pushDurationIsReadPerDeviceAndARefusedSetIsAnError() {
        platform.answer("GetPushDuration", "{\"code\":0,\"body\":[{\"device_id\":\"dev1\",\"push_duration\":300}]}");
        // The answer is a list of per-device durations, and dev1's is read back as 300.
        assertEquals(300, PushStatusService.getInstance().getPushDuration(1, Arrays.asList("dev1"))
                .toBlocking().first().getDevPushDurations().get(0).getPushDuration());

        // A nonzero code is expected to make setPushDuration fail with that code.
        platform.answer("SetPushDuration", "{\"code\":100040}");
        try {
            PushStatusService.getInstance().setPushDuration(1, "dev1", 600).toBlocking().first();
            fail();
        } catch (PlatformApiError e) {
            assertEquals(100040, e.getPlatformErrorCode());
        }
        // The body was still recorded, so the request did go out with 600 before the platform
        // refused it.
        assertEquals(600, platform.body("SetPushDuration").getAsJsonObject("body").get("push_duration").getAsInt());
    }
}
