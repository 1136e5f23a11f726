/*
 * Checks the plug-in's calls into the host through SmarthomeManager2 and HostRemoteControlManager,
 * with HostRemoteControlService answering and recording each request it gets. Each test clears the
 * static singletons so the plug-in starts unbound, and most then bind through bound(), which waits
 * for the connection callback. Calls go through getInstance with an access id. The tests check
 * both the callback outcome and the JSON the host received, including the access id, the argument
 * names and the order of functionName values.
 */
package com.huawei.smarthome.external.devicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.VelravikApplication;

import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.huawei.smarthome.plugin.communicate.ICallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in's calls to the host through SmarthomeManager2 and HostRemoteControlManager, answered
 * by the host's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SmarthomeManager2Test {
    private static final String PLUGIN = "com.garviza.video.plugin";

    /** What one callback heard: "success code msg" or "failure code msg". */
    private static class Heard implements ICallback {
        /**
         * Keeps calls in order and drops data, so calls.toString() reads like "[success 0
         * code-42]" and can be compared directly.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(int code, String msg, String data) {
            calls.add("success " + code + " " + msg);
        }

        @Override
        public void onFailure(int code, String msg, String data) {
            calls.add("failure " + code + " " + msg);
        }
    }

    @Before
    public void freshPluginProcess() {
        // These statics survive between tests in one process, and clearing them forces a new bind
        // and a new access id each time.
        ReflectionHelpers.setStaticField(HostRemoteControlManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SmarthomeManager2.class, "smarthomeManager", null);
        ReflectionHelpers.setStaticField(SmarthomeManager2.class, "mRemoteManager", null);
        // Reset so that the first pluginEvent sends initPluginBIData again.
        SmarthomeManager2.mIsInitPluginBIData = false;
        // The host later sees this id as devId in initPluginBIData.
        VelravikApplication.get().setHuaweiDeviceId("hw-cam-1");
    }

    private SmarthomeManager2 bound(String accessId) {
        SmarthomeManager2 manager = SmarthomeManager2.getInstance(accessId);
        Heard bind = new Heard();
        manager.bindService(VelravikApplication.mContext, PLUGIN, bind);
        // The connection callback arrives on the main looper, so the looper must be idled before
        // the bind result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success 2000 service connected]", bind.calls.toString());
        return manager;
    }

    @Test
    public void getHmsCodeAfterBindingDeliversTheHostsSignInCode() throws Exception {
        HostRemoteControlService.hmsCode = "code-42";
        Heard heard = new Heard();
        bound("token-1").getHmsCode(heard, "app-7");
        assertEquals("[success 0 code-42]", heard.calls.toString());
        JSONObject request = HostRemoteControlService.lastRequest("getHmsCode");
        // accessId comes from the getInstance argument, and subAppId comes from the call's own
        // argument.
        assertEquals("token-1", request.getString("accessId"));
        assertEquals("app-7", request.getString("subAppId"));
    }

    @Test
    public void hostErrorCodeReachesTheCallersFailure() {
        // Makes the host answer getHmsCode with code -1000, which reaches onFailure unchanged
        // together with the host's message.
        HostRemoteControlService.failWith("getHmsCode", -1000);
        Heard heard = new Heard();
        bound("token-1").getHmsCode(heard, "app-7");
        assertEquals("[failure -1000 host error]", heard.calls.toString());
    }

    @Test
    public void callBeforeBindingFailsDisconnected() {
        Heard heard = new Heard();
        // No bind has happened, so the manager fails with 4000 on its own and sends nothing to the
        // host.
        SmarthomeManager2.getInstance("token-1").getHmsCode(heard, "app-7");
        assertEquals("[failure 4000 service Disconnected]", heard.calls.toString());
        assertNull(HostRemoteControlService.lastRequest("getHmsCode"));
    }

    @Test
    public void bindingAgainKeepsTheConnection() {
        SmarthomeManager2 manager = bound("token-1");
        Heard again = new Heard();
        manager.bindService(VelravikApplication.mContext, PLUGIN, again);
        Heard direct = new Heard();
        // A second bind through the manager reports success 0 with msg 2. Binding the remote
        // manager directly is refused with 4001 because it is already connected.
        HostRemoteControlManager.getInstance().bindRemoteService(VelravikApplication.mContext, direct);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success 0 2]", again.calls.toString());
        assertEquals("[failure 4001 service has connected]", direct.calls.toString());
    }

    @Test
    public void setDeviceNameReachesTheHostWithTheLatestAccessId() throws Exception {
        bound("token-1");
        Heard heard = new Heard();
        // A later getInstance with a new access id reuses the existing binding, and the request
        // carries token-2 rather than the token used for binding.
        SmarthomeManager2.getInstance("token-2").setDeviceName("hw-cam-1", "Porch", heard);
        assertEquals("[success 0 success]", heard.calls.toString());
        JSONObject request = HostRemoteControlService.lastRequest("setDeviceName");
        assertEquals("token-2", request.getString("accessId"));
        assertEquals("hw-cam-1", request.getString("deviceId"));
        assertEquals("Porch", request.getString("deviceName"));
    }

    @Test
    public void pluginEventInitialisesBiDataBeforeSendingTheEvent() throws Exception {
        // Because the BI flag was false, this one pluginEvent call makes two host requests, in
        // this order.
        bound("token-1").pluginEvent("dev-9", "1004", 1, 250L, "-22001");
        List<String> functions = new ArrayList<>();
        for (JSONObject request : HostRemoteControlService.received) {
            functions.add(request.getString("functionName"));
        }
        assertEquals("[initPluginBIData, pluginEvent]", functions.toString());
        assertEquals("hw-cam-1", HostRemoteControlService.lastRequest("initPluginBIData").getString("devId"));
        assertEquals("-22001", HostRemoteControlService.lastRequest("pluginEvent").getString("eventString"));
        assertTrue(SmarthomeManager2.mIsInitPluginBIData);
    }
}
