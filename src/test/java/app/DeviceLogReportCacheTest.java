/*
 * Launches a live view under Robolectric and takes StandInCamera's camera offline while the view
 * is paused, so the video start fails on resume. It then waits for an upload at the platform, an
 * emptied log folder and a p95 event. Finally it checks the two startVideo events and the gzipped
 * log that was uploaded.
 */
package app;

import com.garviza.video.plugin.c314.LiveView;
import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.camera.stub.StandInCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/** The diagnostic log the plug-in gathers and sends to the vendor's event collector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class DeviceLogReportCacheTest {
    @Rule
    public LiveView live = new LiveView();

    @Test
    public void failedLiveStartIsReportedWithItsLogUploaded() throws Exception {
        // The log folder under external storage is created before launch so the test can later see
        // that it has been emptied.
        File logs = new File(Environment.getExternalStorageDirectory(), DeviceLogReportCache.MainDir + "/" + DeviceLogReportCache.MainDirMian);
        logs.mkdirs();
        live.play(LiveView.launch());
        live.controller.pause();
        StandInCamera.get(LiveView.CAMERA).setOnline(false);
        live.controller.resume();
        // All three conditions are awaited together, so the asserts below do not depend on which
        // one finishes first; the wait is bounded by idleUntil's limit of 10.
        Screens.idleUntil(() -> !live.platform.uploads.isEmpty() && logs.listFiles(File::isFile).length == 0 && startVideoEvent("live_video_p95") != null, 10);
        live.controller.pause().stop().destroy();

        // The live_video event carries action_result 1, and the p95 event carries the camera's
        // timeout code with the upload URL in detail.
        assertEquals(1, startVideoEvent("live_video").get("action_result").getAsInt());
        JsonObject event = startVideoEvent("live_video_p95");
        assertEquals(StandInCamera.CODE_TIMEOUT, event.get("err_code").getAsInt());
        assertEquals(live.platform.baseUrl() + "/v5/pecker/upload", event.get("detail").getAsString());
        // The uploaded body is gzip, and unpacking it must show the startVideo error line with the
        // camera id.
        assertTrue(unpacked(live.platform.uploads.get(0)).contains("startVideo  onError  deviceId:  " + LiveView.CAMERA));
        // Nothing may be left in the folder once the log has been sent.
        assertEquals(0, logs.listFiles(File::isFile).length);
    }

    /** The first startVideo event of the action type. */
    private JsonObject startVideoEvent(String actionType) {
        for (JsonObject sent : live.platform.events) {
            if (sent.has("cmd") && "startVideo".equals(sent.get("cmd").getAsString()) && actionType.equals(sent.get("action_type").getAsString())) {
                return sent;
            }
        }
        return null;
    }

    private static String unpacked(byte[] gzip) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip))) {
            byte[] buffer = new byte[4096];
            // Copies until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
