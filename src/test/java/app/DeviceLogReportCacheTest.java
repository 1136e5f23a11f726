package app;

import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.service.v5.AccountService;

import org.junit.After;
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
    private PlatformStandIn platform;

    @After
    public void stopPlatform() {
        platform.stop();
    }

    @Test
    public void failedLiveStartIsReportedWithItsLogUploaded() throws Exception {
        platform = PlatformStandIn.start();
        platform.addUser(HostRemoteControlService.hmsCode, "alice");
        String token = AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI, HostRemoteControlService.hmsCode,
                0, 0, "app-id", "", "", "cam-1", "1.0.9.8", "100098", ThirdMode.CODE.getType()).toBlocking().single().getAccessToken();
        EventManager.getAppConfig().setToken(token);
        EventManager.getAppConfig().setApp_api(platform.baseUrl());
        new File(Environment.getExternalStorageDirectory(), DeviceLogReportCache.MainDir + "/" + DeviceLogReportCache.MainDirMian).mkdirs();

        DeviceLogReportCache cache = DeviceLogReportCache.getInstance();
        cache.setDeviceCoverCachePut("startVideo cam-1 timed out");
        String logFile = cache.getLogFilePath(null);
        cache.getPushUrl(1000L, 3000L, "cam-1", "user1", 3001, logFile, "timeout", "");
        Screens.idleUntil(() -> !platform.uploads.isEmpty() && !new File(logFile).exists() && startVideoEvent() != null, 10);

        JsonObject event = startVideoEvent();
        assertEquals(3001, event.get("err_code").getAsInt());
        assertEquals(2000, event.get("cost_time").getAsInt());
        assertEquals(platform.baseUrl() + "/v5/pecker/upload", event.get("detail").getAsString());
        assertTrue(unpacked(platform.uploads.get(0)).contains("startVideo cam-1 timed out"));
        assertFalse(new File(logFile).exists());
    }

    private JsonObject startVideoEvent() {
        JsonObject event = null;
        for (JsonObject sent : platform.events) {
            event = sent.has("cmd") && "startVideo".equals(sent.get("cmd").getAsString()) ? sent : event;
        }
        return event;
    }

    private static String unpacked(byte[] gzip) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip))) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
