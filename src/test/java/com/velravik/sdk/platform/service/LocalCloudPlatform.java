package com.velravik.sdk.platform.service;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.base.ApiType;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local platform for the cloud tests: the HTTP-DNS answer that points the API host at
 * 127.0.0.1:8080, then per command (the last path segment) a set answer or {"code":0}, keeping
 * the path and JSON body the plug-in sent. Installs the SDK against it.
 */
public class LocalCloudPlatform extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    public void answer(String cmd, String json) {
        answers.put(cmd, json);
    }

    public JsonObject sent(String cmd) {
        return bodies.get(cmd);
    }

    public String path(String cmd) {
        return paths.get(cmd);
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/query")) {
                    return new MockResponse().setBody("{\"code\":0,\"body\":{\"app-api.localhost\":\"http://127.0.0.1\","
                            + "\"app-policy.localhost\":\"http://127.0.0.1\",\"app-blob.localhost\":\"http://127.0.0.1\"}}");
                }
                int query = path.indexOf('?');
                String cmd = path.substring(path.lastIndexOf('/', query) + 1, query);
                paths.put(cmd, path);
                bodies.put(cmd, new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject());
                String answer = answers.get(cmd);
                return new MockResponse().setBody(answer != null ? answer : "{\"code\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
        Application app = RuntimeEnvironment.getApplication();
        Velravik.get().install(SdkBuilder.build(app).enterpriseCode("YOUR_ENTERPRISE_CODE")
                .clientId("YOUR_CLIENT_ID").apiType(ApiType.VIDEO));
        long end = System.currentTimeMillis() + 10000;
        while (DnsManager.getInstance().getParseState() != DnsManager.DNS_SUCCESS && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Override
    protected void after() {
        Velravik.get().destroy();
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
