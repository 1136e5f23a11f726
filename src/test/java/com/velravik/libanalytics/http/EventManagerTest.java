/*
 * Exercises the analytics SDK's event upload end to end against a MockWebServer. An event posted
 * while there is no network is held, then sent once Robolectric's ConnectivityManager reports a
 * connected Wi-Fi network. The test checks the request path, the X-Ak and X-Signature headers and
 * the JSON body. It then checks how server codes map to listener callbacks: 0 becomes success and
 * any other code becomes an error code.
 */
package com.velravik.libanalytics.http;

import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velravik.libanalytics.http.bean.VideoEventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    /** Records what the SDK reports: 0 for success, the server's code otherwise, -1 for a failure. */
    private static class Outcome implements OnNetResponseListener {
        /**
         * MIN_VALUE means no callback has come yet. The value is atomic because the SDK reports
         * from its own thread while await polls.
         */
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);

        @Override
        public void onPushSuccess(String... msg) {
            code.set(0);
        }

        @Override
        public void onPushEorr(int errorCode) {
            code.set(errorCode);
        }

        @Override
        public void onPushFailed() {
            code.set(-1);
        }

        /**
         * Waits through Screens.idleUntil with a limit of 10, then returns whatever code was set,
         * which is still MIN_VALUE if nothing came.
         */
        int await() throws InterruptedException {
            Screens.idleUntil(() -> code.get() != Integer.MIN_VALUE, 10);
            return code.get();
        }
    }

    @Test
    public void queuedEventIsSentOnceTheNetworkIsThere() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in order: code 0 for the first event and code 7 for the second.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":7}"));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the first event has to wait in the queue.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppConfig config = new AppConfig.AppConfigBuilder(app).app_id("app-1").app_key("key-1")
                .client_id("client-1").app_type(1).build();
        EventManager.init(app, false, config);
        // Set after init so that uploads go to the mock server's /collect path.
        Constant.COLLECT_URL = server.url("/collect").toString();

        VideoEventBean event = new VideoEventBean();
        event.setCmd("startVideo");
        event.setDevice_id("dev-1");
        Outcome first = new Outcome();
        Event.videoEvent(event, first);

        // Gives the sender time to try; a request count of zero then shows the event was held
        // while offline.
        Thread.sleep(1500);
        assertEquals(0, server.getRequestCount());

        // Reporting a connected Wi-Fi network releases the queued event, and its body then carries
        // net_type WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/collect", request.getPath());
        assertEquals("app-1", request.getHeader("X-Ak"));
        assertTrue(request.getHeader("X-Signature").length() > 0);
        String body = request.getBody().readUtf8();
        assertTrue(body, body.startsWith("[{") && body.contains("\"cmd\":\"startVideo\"")
                && body.contains("\"device_id\":\"dev-1\"") && body.contains("\"net_type\":\"WIFI\"")
                && body.contains("\"client_id\":\"client-1\""));
        assertEquals(0, first.await());

        Outcome second = new Outcome();
        Event.videoEvent(new VideoEventBean(), second);
        // The second event gets the second queued response, so onPushEorr reports 7.
        assertEquals(7, second.await());
        server.shutdown();
    }
}
