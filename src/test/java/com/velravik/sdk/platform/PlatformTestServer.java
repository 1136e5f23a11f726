package com.velravik.sdk.platform;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.netport.NetPortCache;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test fixture: the platform API answered by a local MockWebServer. The SDK is installed once; the
 * DNS result maps the config's API and blob hosts to the server and NetPort hands out its port. Each
 * command (the last path segment) is answered with the JSON a test sets, and reset() also empties the
 * user and device caches.
 */
public final class PlatformTestServer {
    private static MockWebServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();

    private PlatformTestServer() {
    }

    public static void reset() throws Exception {
        if (server == null) {
            start();
        }
        answers.clear();
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
            // drops what earlier tests left
        }
        UserCache.getCache().release();
        DeviceCache.getInstance().release();
    }

    private static void start() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String json = answers.get(command(request));
                return json == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(json);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        if (MetaDataUtil.getClientId(app) == null) {
            Bundle metaData = new Bundle();
            metaData.putString("VELRAVIK_CLIENT_ID", "test-client");
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        }
        if (Velravik.get().getBuilder() == null) {
            Velravik.get().install(SdkBuilder.build(app).clientId("test-client").enterpriseCode("test-code").apiType(ApiType.VIDEO));
        }
        // the DNS lookup that install starts fails (nothing answers it); the result is set once it has
        for (int i = 0; i < 200 && DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING; i++) {
            Thread.sleep(50);
        }
        Map<String, String> hosts = new HashMap<>();
        hosts.put("app-api.localhost", "http://127.0.0.1");
        hosts.put("app-blob.localhost", "http://127.0.0.1");
        DnsManager.getInstance().parseSucceed(hosts);
        NetPortCache.get().addUsablePortInMem(NetStateDetailUtil.getCurrentNetId(), server.getPort());
    }

    public static void answer(String command, String json) {
        answers.put(command, json);
    }

    /**
     * The next request for the command; the ones for other commands before it are skipped.
     */
    public static RecordedRequest take(String command) throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !command.equals(command(request)));
        return request;
    }

    public static JsonObject body(RecordedRequest request) {
        return new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    }

    public static String clientId() {
        return MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext());
    }

    private static String command(RecordedRequest request) {
        String path = request.getPath().split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
