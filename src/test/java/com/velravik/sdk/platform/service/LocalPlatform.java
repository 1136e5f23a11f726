package com.velravik.sdk.platform.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.ApiType;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local platform for the message, push and face service tests: the SDK is installed with a
 * signed-in user, HTTP-DNS points the API host here, and each command (last path segment) gets
 * the answer put for it, or code 0.
 */
public class LocalPlatform extends ExternalResource {

    public static final String TOKEN = "token-1";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, RecordedRequest> requests = new HashMap<>();
    private final Map<String, JsonObject> bodies = new HashMap<>();

    /** Answer a command with this JSON. */
    public void answer(String cmd, String json) {
        answers.put(cmd, json);
    }

    /** The last request sent for a command, or null. */
    public RecordedRequest request(String cmd) {
        return requests.get(cmd);
    }

    /** The JSON body of the last request sent for a command. */
    public JsonObject body(String cmd) {
        return bodies.get(cmd);
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/query")) {
                    return new MockResponse().setBody(PlatformStandIn.hostsAnswer());
                }
                int end = path.indexOf('?');
                String cmd = path.substring(path.lastIndexOf('/') + 1, end < 0 ? path.length() : end);
                requests.put(cmd, request);
                bodies.put(cmd, new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject());
                String answer = answers.get(cmd);
                return new MockResponse().setBody(answer != null ? answer : "{\"code\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
        Velravik.get().install(SdkBuilder.build(RuntimeEnvironment.getApplication())
                .enterpriseCode("YOUR_ENTERPRISE_CODE").clientId("YOUR_CLIENT_ID").apiType(ApiType.VIDEO));
        UserCache.getCache().saveUser(TOKEN, "user1", "", "uid1", true, true);
        PlatformStandIn.awaitHosts();
    }

    @Override
    protected void after() {
        UserCache.getCache().release();
        Velravik.get().destroy();
        try {
            server.shutdown();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
