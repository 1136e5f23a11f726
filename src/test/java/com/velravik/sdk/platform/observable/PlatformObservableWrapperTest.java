package com.velravik.sdk.platform.observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V3ApiHttpInterceptor;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.call.PlatformApiCall;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.throwable.SDKInnerError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * A platform request as the services make it: the config names the HTTP-DNS server, DNS names
 * the platform host, PlatformApiRetrofit builds the client, and PlatformObservableWrapper (or,
 * for a plain Retrofit call, PlatformApiCall) turns the answer into a result or an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class PlatformObservableWrapperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The DNS query is answered separately because it is not a platform call and
                // carries no request_id to echo.
                if (request.getPath().equals("/query")) {
                    return new MockResponse().setBody(PlatformStandIn.hostsAnswer());
                }
                JsonObject echo = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
                // The echo turns the request id into the platform code. For example, request_id
                // 100043 yields {"code":100043,...} with the same body, which the wrapper maps to
                // PlatformApiError 100043.
                echo.addProperty("code", echo.get("request_id").getAsInt());
                return new MockResponse().setBody(echo.toString());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
        Velravik.get().install(SdkBuilder.build(app).enterpriseCode("YOUR_ENTERPRISE_CODE")
                .clientId("YOUR_CLIENT_ID").apiType(ApiType.VIDEO));
        // Without waiting for the hosts, a request could start before DNS has named the platform
        // host.
        PlatformStandIn.awaitHosts();
    }

    @After
    public void tearDown() throws Exception {
        Velravik.get().destroy();
        server.shutdown();
    }

    @Test
    public void requestReachesThePlatformHostThatDnsNamed() {
        // The DNS result names only the scheme and address; the client built for EchoInterface
        // still ends up with port 8080 in its base URL.
        assertEquals("http://127.0.0.1", DnsManager.getInstance().getDnsResult().get("video-cms.ictun.com"));

        // Request id 0 makes the echo answer with code 0, so the wrapper returns a result carrying
        // the text sent.
        EchoResult result = echo(0, "hello").toBlocking().first();

        assertEquals("hello", result.text);
        assertEquals("http://127.0.0.1:8080/", new PlatformApiRetrofit<>(EchoInterface.class)
                .getRxCallRetrofit(EchoInterface.class).baseUrl().toString());
    }

    @Test
    public void nonZeroCodeBecomesPlatformApiError() {
        // Code 100043 becomes an error but sends no broadcast. Code 80020 adds a token-expired
        // broadcast and 1007 a force-logout one. The list of sent intents grows across calls, so
        // only its last entry is checked.
        assertEquals(100043, platformError(100043).getPlatformErrorCode());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        assertEquals(80020, platformError(80020).getPlatformErrorCode());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.velravik.video.token.expired", sent.get(sent.size() - 1).getAction());

        assertEquals(1007, platformError(1007).getPlatformErrorCode());
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.velravik.video.force_logout", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void requestFailingItsOwnCheckIsNotSent() throws Exception {
        // A null text fails verifyParameters, so the wrapper raises ParameterError before anything
        // is sent and the server's request count stays the same.
        int before = server.getRequestCount();
        try {
            echo(0, null).toBlocking().first();
            fail();
        } catch (ParameterError expected) {
        }
        assertEquals(before, server.getRequestCount());
    }

    @Test
    public void callIsSentWithoutALoginOnlyWhenTheCheckIsIgnored() throws Exception {
        // Releasing the user cache removes the login, so a checked PlatformApiCall refuses with
        // SDKInnerError and sends nothing.
        UserCache.getCache().release();
        EchoInterface service = new PlatformApiRetrofit<>(EchoInterface.class).getService();
        int before = server.getRequestCount();
        try {
            new PlatformApiCall<EchoResponse, EchoResult>(service.echoCall(new EchoRequest(0, "hi"))) {
            }.execute();
            fail();
        } catch (SDKInnerError expected) {
        }
        assertEquals(before, server.getRequestCount());

        // With ignoreCheckLogin the same call is sent without a login, and the code 0 echo returns
        // the text.
        assertEquals("hi", new PlatformApiCall<EchoResponse, EchoResult>(service.echoCall(new EchoRequest(0, "hi"))) {
        }.ignoreCheckLogin().execute().text);
    }

    @Test
    public void rejectedSessionIsRenewedOnceAndTheRequestResent() throws Exception {
        // One-element arrays let the anonymous interceptor count its calls and read whether
        // renewal should succeed; the test flips renewal between the two calls.
        final boolean[] renewal = {true};
        final int[] reAuths = {0};
        V3ApiHttpInterceptor interceptor = new V3ApiHttpInterceptor();
        interceptor.setAuthFailureInterceptor(new AuthFailureInterceptor() {
            @Override
            public boolean reAuth() {
                reAuths[0]++;
                return renewal[0];
            }
        });
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // request_id 1004 makes the echo answer with code 1004, which the interceptor handles as a
        // rejected session.
        Request rejected = new Request.Builder().url("http://127.0.0.1:8080/echo")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"request_id\":1004,\"body\":{}}")).build();

        int before = server.getRequestCount();
        // A successful renewal means one re-auth and two requests, the original and one resend.
        // The resend is also answered 1004 but is not retried again.
        client.newCall(rejected).execute().close();
        assertEquals(1, reAuths[0]);
        assertEquals(before + 2, server.getRequestCount());

        renewal[0] = false;
        // A refused renewal still counts a re-auth but sends no resend, so the server sees only
        // one more request.
        client.newCall(rejected).execute().close();
        assertEquals(2, reAuths[0]);
        assertEquals(before + 3, server.getRequestCount());
    }

    // Returns the PlatformApiError the echo raises for the code. A call that succeeds instead
    // fails the test with the code in the message.
    private PlatformApiError platformError(int code) {
        try {
            echo(code, "x").toBlocking().first();
        } catch (PlatformApiError e) {
            return e;
        }
        throw new AssertionError("no PlatformApiError for " + code);
    }

    // The request is handed both to the Retrofit observable and to the wrapper, which runs its
    // verifyParameters before the observable is used.
    private static Observable<EchoResult> echo(int code, String text) {
        EchoInterface service = new PlatformApiRetrofit<>(EchoInterface.class).getRxCallService();
        EchoRequest req = new EchoRequest(code, text);
        return new PlatformObservableWrapper<EchoResponse, EchoResult>(service.echo(req), req, true) {
        }.get();
    }

    // The host name is resolved through DnsManager, which setUp made map to the local server.
    @Host("video-cms.ictun.com")
    public interface EchoInterface {
        @POST("echo")
        Observable<EchoResponse> echo(@Body EchoRequest request);

        /**
         * The same endpoint as a plain Retrofit Call, for PlatformApiCall.
         */
        @POST("echo")
        Call<EchoResponse> echoCall(@Body EchoRequest request);
    }

    public static class EchoRequest extends V3BaseRequest {
        EchoBody body = new EchoBody();

        EchoRequest(int requestId, String text) {
            // "Echo" is the command name; requestId becomes the request_id the server echoes back
            // as the code.
            super("Echo", requestId);
            body.text = text;
        }

        /**
         * The only check is that text is set; a request with null text is refused before sending.
         */
        @Override
        public boolean verifyParameters() {
            return body.text != null;
        }
    }

    static class EchoBody {
        String text;
    }

    public static class EchoResponse extends BaseResponse {
        EchoBody body;
    }

    public static class EchoResult extends PlatformApiResult<EchoResponse> {
        String text;

        public EchoResult(EchoResponse response) {
            super(response);
            // createBy is called here as well, so a result built from a response already holds its
            // text.
            createBy(response);
        }

        @Override
        public void createBy(EchoResponse response) {
            // The echo returns the request body unchanged, so the text equals what was sent.
            text = response.body.text;
        }
    }
}
