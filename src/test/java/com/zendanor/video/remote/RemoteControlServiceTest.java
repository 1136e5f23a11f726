package com.zendanor.video.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.VelravikApplication;

import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.preauth.PreAuthStorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's calls into the plug-in through RemoteControlService's binder, for the functions the
 * plug-in answers without the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class RemoteControlServiceTest {
    private final List<String> answers = new ArrayList<>();
    private final IRemoteControlCallback callback = new IRemoteControlCallback.Stub() {
        @Override
        public void onFailure(int errcode, String errMsg, String response) {
            answers.add("failure " + errcode);
        }

        @Override
        public void onSuccess(int errcode, String errMsg, String response) {
            answers.add("success " + errcode);
        }
    };

    private static IPluginRemoteControlInterface bindAsHost() {
        RemoteControlService service = Robolectric.setupService(RemoteControlService.class);
        return IPluginRemoteControlInterface.Stub.asInterface(service.onBind(new Intent()));
    }

    private static SharedPreferences preAuth() {
        return VelravikApplication.get().getSharedPreferences("Garviza_Pa_DZ01", Context.MODE_PRIVATE);
    }

    @Test
    public void accountLogoutClearsThePreAuthRecordAndTellsTheScreens() throws Exception {
        IPluginRemoteControlInterface plugin = bindAsHost();
        PreAuthStorageHelper.getInstance().updatePreAuthInfo("ak@#,#@at@#,#@6@#,#@sk@#,#@trd@#,#@uid@#,#@name");

        plugin.call("{\"functionName\":\"deviceDataChanged\",\"deviceDataType\":\"deviceNameChanged\"}", callback);
        assertTrue(preAuth().contains("sd_ck"));

        plugin.call("{\"functionName\":\"deviceDataChanged\",\"deviceDataType\":\"huaweiAccountLogout\"}", callback);
        assertFalse(preAuth().contains("sd_ck"));
        List<Intent> sent = shadowOf(VelravikApplication.get()).getBroadcastIntents();
        assertEquals(BaseVideoFragment.ACTION_HUAWEI_ACCOUNT_LOGOUT, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void deleteHomeDeviceRefusesRequestsWithoutAVendorDevice() throws Exception {
        IPluginRemoteControlInterface plugin = bindAsHost();
        plugin.call("{\"functionName\":\"deleteHomeDevice\",\"accessId\":\"a\",\"deviceIds\":\"[]\"}", callback);
        plugin.call("{\"functionName\":\"deleteHomeDevice\",\"accessId\":\"a\","
                + "\"deviceIds\":\"[{\\\"vendorDeviceId\\\":\\\"\\\"}]\"}", callback);
        assertEquals("[failure -1001, failure -1002]", answers.toString());
    }
}
