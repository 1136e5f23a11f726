/*
 * Checks three iot calls against LocalPlatform, which records the last request and JSON body per
 * command and replies with the answer a test put for it, or with code 0. Infrared sub-devices from
 * an answer are expected in DeviceCache under their hub. A HubFunc installed on a hub sends the
 * delete as a run command and drops the sub-device, while a HubFunc with no hub fails before
 * anything is sent. The panorama call goes to the blob path. DeviceCache is a singleton, so each
 * test empties it first.
 */
package com.velravik.sdk.platform.service;

import com.google.gson.JsonObject;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;
import com.velravik.sdk.utils.MetaDataUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Iot calls as IotDeviceService, IotBlobDeviceService and HubFunc send them: infrared sub-devices
 * put under their hub in DeviceCache, a hub command, and the blob host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velravik.sdk.device")
public class IotDeviceServiceTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own LocalPlatform
     * with empty answer and request maps.
     */
    @Rule
    public final LocalPlatform platform = new LocalPlatform();

    @Before
    public void setUp() {
        // DeviceCache outlives a single test; without this release, devices cached by an earlier
        // test would change the sub-device counts and containDevice checks.
        DeviceCache.getInstance().release();
    }

    /**
     * Puts a device with a single product type into DeviceCache and returns it, so a caller can
     * also install it into a function object.
     */
    private static Device cacheDevice(String deviceId, ProductType productType) {
        Device device = new Device();
        device.setDeviceId(deviceId);
        device.setProductTypes(Collections.singletonList(productType));
        DeviceCache.getInstance().putDevice(device);
        return device;
    }

    @Test
    public void infraredSubDevicesAreListedUnderTheirHub() {
        cacheDevice("hub-1", ProductType.INFRARED_HUB);
        platform.answer("InfraredHubListDevices", "{\"code\":0,\"body\":[{\"sub_device_id\":\"ir-1\","
                + "\"sub_device_name\":\"TV\",\"class_code\":\"60201\"},{\"sub_device_id\":\"ir-2\","
                + "\"sub_device_name\":\"Box\",\"class_code\":\"60202\"}]}");

        // The return value is not used; the outcome is read from the recorded request and from
        // DeviceCache.
        IotDeviceService.getService().listInfraredSubDevices(1, "hub-1").toBlocking().single();

        assertEquals("/v5/iotdevice/InfraredHubListDevices?client_id=" + MetaDataUtil.getClientId(RuntimeEnvironment.getApplication())
                + "&access_token=" + LocalPlatform.TOKEN, platform.request("InfraredHubListDevices").getPath());
        // The hub id travels in the request body as hub_device_id, not in the path.
        assertEquals("hub-1", platform.body("InfraredHubListDevices").getAsJsonObject("body").get("hub_device_id").getAsString());
        assertEquals(2, DeviceCache.getInstance().getSubDeviceList("hub-1").size());
        Device box = DeviceCache.getInstance().getDevice("ir-2");
        assertEquals("Box", box.getAlias());
        // ir-2 is the second entry of the answer and its index is expected as 1, so indexes count
        // from 0; its class code is expected to give INFRARED_STB.
        assertEquals(1, box.getIndexOfIrSub());
        assertEquals(Collections.singletonList(ProductType.INFRARED_STB), box.getProductTypes());
    }

    @Test
    public void hubDeletesItsSubDeviceThroughARunCommand() throws Exception {
        HubFunc hubFunc = new HubFunc();
        // install binds the function to hub-2, and the delete below is expected to take its
        // device_id from that hub.
        hubFunc.install(cacheDevice("hub-2", ProductType.HUB));
        cacheDevice("sub-1", ProductType.SENSOR_BELL);
        platform.answer("IotRunCmd", "{\"code\":0,\"body\":[{\"cmd_result\":0}]}");

        hubFunc.deleteSubDevice(1, "sub-1").toBlocking().single();

        JsonObject body = platform.body("IotRunCmd").getAsJsonObject("body");
        assertEquals("hub-2", body.get("device_id").getAsString());
        assertEquals("sub-1", body.get("sub_device_id").getAsString());
        // The command id is sent as the string form of the enum's numeric cmd.
        assertEquals(String.valueOf(SupportControlCmd.CONTROL_DELETE_SUB_DEVICE.getCmd()), body.get("cmd_id").getAsString());
        // After the code 0 answer, sub-1 is expected to be gone from DeviceCache.
        assertFalse(DeviceCache.getInstance().containDevice("sub-1"));
    }

    @Test
    public void hubFuncWithoutItsHubFailsWithoutARequest() {
        try {
            // toBlocking rethrows the failure wrapped in a RuntimeException whose cause is
            // NotInstalledDeviceException.
            new HubFunc().deleteSubDevice(1, "sub-1").toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof NotInstalledDeviceException);
        }
        // Null here means no IotRunCmd request reached the server, since this test's LocalPlatform
        // started with an empty request map.
        assertNull(platform.request("IotRunCmd"));
    }

    @Test
    public void panoramaIsAskedOnTheBlobHost() {
        platform.answer("GetDevicePanorama", "{\"code\":0,\"body\":{\"image_url\":\"http://blob/p.jpg\",\"image_md5\":\"abc\"}}");

        GetDevicePanoramaResult result = IotBlobDeviceService.getService().getDevicePanorama(1001, "cam-1").toBlocking().single();

        assertEquals("http://blob/p.jpg", result.getImageUrl());
        assertEquals("abc", result.getImageMd5());
        // Only the prefix is checked: the blob call shares the /v5 root but uses the blob path
        // segment.
        assertTrue(platform.request("GetDevicePanorama").getPath().startsWith("/v5/blob/GetDevicePanorama?client_id="));

        // An answer with code 0 and no body is expected to give an empty image URL rather than
        // null.
        platform.answer("GetDevicePanorama", "{\"code\":0}");
        assertEquals("", IotBlobDeviceService.getService().getDevicePanorama(1001, "cam-1").toBlocking().single().getImageUrl());
    }
}
