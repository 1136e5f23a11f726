/*
 * Tests drive WarnMsgTimePresenterImpl against the LocalPlatform rule, which answers the message
 * time command with canned JSON and records the requests sent. A stub view collects the delivered
 * times in timeline and flags errors in failed, and Screens.idleUntil waits on these. The first
 * test swaps the canned answer between pages, so when the swap happens decides which answer each
 * request gets.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.cloudsd.view.IWarnMsgTimeView;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.service.LocalPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The timeline's message times are pulled page by page until the platform says the pull is over.
 */
@RunWith(RobolectricTestRunner.class)
public class WarnMsgTimePresenterImplTest {
    /**
     * The command the canned answers and request lookups are keyed by.
     */
    private static final String CMD = "GetDevMsgTimeList";

    @Rule
    public LocalPlatform platform = new LocalPlatform();

    /**
     * Times the presenter delivers, in delivery order.
     */
    private final List<Long> timeline = new ArrayList<>();
    private boolean failed;
    private final IWarnMsgTimeView view = new IWarnMsgTimeView() {
        @Override
        public void onGetWarnMsgType(List<Long> times, PushMsgType type) {
        }

        @Override
        public void onGetWarnMsgTime(List<Long> times, PushMsgType type) {
            timeline.addAll(times);
        }

        @Override
        public void onErrorWarnMsgTime() {
            failed = true;
        }
    };


    @Test
    public void followsTheNextWindowUntilThePullIsOver() throws Exception {
        // First page: times 500 and 400, is_over 0, and a next window of 100 to 399.
        platform.answer(CMD, "{\"code\":0,\"body\":{\"create_times\":[500,400],\"is_over\":0,"
                + "\"next_start_time\":100,\"next_end_time\":399}}");
        new WarnMsgTimePresenterImpl(view).getDevMsgTimeList("cam-1", PushMsgType.MOTION, 100, 1000, true);
        // Polls up to 200 × 10 ms = 2 s for the first request to be recorded.
        for (int i = 0; i < 200 && platform.request(CMD) == null; i++) {
            Thread.sleep(10);
        }
        // The first page is answered by now; its result waits for the main thread, so the next
        // request, sent from there, gets the last page.
        Thread.sleep(300);
        // The last page: is_over 1 ends the pull.
        platform.answer(CMD, "{\"code\":0,\"body\":{\"create_times\":[300],\"is_over\":1}}");
        Screens.idleUntil(() -> !timeline.isEmpty());

        // All three times arrive, the first page's ahead of the last page's.
        assertEquals(Arrays.asList(500L, 400L, 300L), timeline);
        // The recorded body for the command carries end_time 399, the first page's next_end_time,
        // so the follow-up asked for the window the platform named.
        assertEquals(399, platform.body(CMD).getAsJsonObject("body").get("end_time").getAsLong());
    }

    @Test
    public void aRefusedPullIsReported() throws Exception {
        // A nonzero code and no body.
        platform.answer(CMD, "{\"code\":100001}");
        new WarnMsgTimePresenterImpl(view).getDevMsgTimeList("cam-1", PushMsgType.MOTION, 100, 1000, true);
        Screens.idleUntil(() -> failed);
        assertTrue(failed);
        // A refused pull delivers no times.
        assertTrue(timeline.isEmpty());
    }
}
