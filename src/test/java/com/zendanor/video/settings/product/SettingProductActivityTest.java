/*
 * Launches SettingProductActivity under Robolectric for the camera that the SignedInPlatform rule
 * provides, waits until the fields the screen fills later are non-empty, and compares each shown
 * value with the rule's camera record. Tests may change that record before launch to steer what
 * the screen shows. Screens.idleUntil drives the main looper between checks, so the assertions run
 * only after the awaited text has arrived.
 */
package com.zendanor.video.settings.product;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The device-info screen shows the platform's and the camera's facts about the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SettingProductActivityTest {
    @Rule
    public SignedInPlatform signedIn = new SignedInPlatform();

    /**
     * Reads a view's current text as a String; an id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(SettingProductActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCamerasIdModelSnFirmwareAndAddress() throws Exception {
        SettingProductActivity activity = Robolectric.buildActivity(SettingProductActivity.class,
                new Intent().putExtra(SettingProductActivity.KEY_DEVICE_ID, SignedInPlatform.CAMERA)).setup().get();
        // Only firmware, address and sn are awaited, so the device-id and model assertions rely on
        // those two already being shown by then.
        Screens.idleUntil(() -> text(activity, R.id.tv_firmware_version).length() > 0 && text(activity, R.id.tv_ipaddress).length() > 0
                && text(activity, R.id.velravik_setting_iot_product_sn).length() > 0);

        assertEquals(SignedInPlatform.CAMERA, text(activity, R.id.velravik_setting_iot_product_deviceid));
        assertEquals(signedIn.camera.model, text(activity, R.id.velravik_setting_iot_product_product_type));
        assertEquals(signedIn.camera.sn, text(activity, R.id.velravik_setting_iot_product_sn));
        // Firmware is shown through the cur_rom_ver format string, so the expected text is built
        // from the same resource and argument rather than a literal.
        assertEquals(activity.getString(R.string.cur_rom_ver, signedIn.camera.firmware), text(activity, R.id.tv_firmware_version));
        // The address is compared with a fixed loopback literal, not with a field of the rule's
        // camera record.
        assertEquals("127.0.0.1", text(activity, R.id.tv_ipaddress));
    }

    @Test
    public void firmwareOlderByItsBuildNumberKeepsTheAddressRow() throws Exception {
        signedIn.camera.firmware = "1.0.0.99";
        SettingProductActivity activity = Robolectric.buildActivity(SettingProductActivity.class,
                new Intent().putExtra(SettingProductActivity.KEY_DEVICE_ID, SignedInPlatform.CAMERA)).setup().get();
        // Only the firmware text is awaited here; the visibility check then reads whatever the
        // screen set for the address row by that point.
        Screens.idleUntil(() -> text(activity, R.id.tv_firmware_version).length() > 0);

        assertEquals(activity.getString(R.string.cur_rom_ver, "1.0.0.99"), text(activity, R.id.tv_firmware_version));
        // ip_rl is the address row's container, so visibility is checked on it rather than on
        // tv_ipaddress.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ip_rl).getVisibility());
    }
}
