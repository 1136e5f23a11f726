/*
 * Checks device calls on the v3, v4 and v5 interfaces against LocalPlatform. v5 calls put the
 * client id and access token in the query string. The v3 and v4 calls use bare paths and carry
 * identity in the Auth header: the v3 call sends the access token and the v4 call the user id.
 * Answers are expected to be mapped both into results and into DeviceCache: plug info and product
 * config fill cached devices, and a delete drops a device only after a code 0 answer. DeviceCache
 * is emptied before each test.
 */
package com.velravik.sdk.platform.service;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.throwable.PlatformApiError;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Device calls as PlatformDeviceService, DeviceInfoService and PlatformDeviceInfoService send them
 * (v3, v4 and v5 interfaces): paths and bodies, answers mapped into results, a platform error, and
 * DeviceCache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velravik.sdk.device")
public class PlatformDeviceServiceTest {

    @Rule
    public final LocalPlatform platform = new LocalPlatform();

    @Before
    public void setUp() {
        // DeviceCache is shared across tests, and a device left over from another test would void
        // the getDevice and containDevice checks.
        DeviceCache.getInstance().release();
    }

    /**
     * Builds the query string that v5 paths are expected to end with, from the manifest client id
     * and the token LocalPlatform saved.
     */
    private static String query() {
        return "?client_id=" + MetaDataUtil.getClientId(RuntimeEnvironment.getApplication()) + "&access_token=" + LocalPlatform.TOKEN;
    }

    /**
     * Caches a bare device with only an id, so a call's effect on an existing entry can be
     * checked.
     */
    private static void cacheDevice(String deviceId) {
        Device device = new Device();
        device.setDeviceId(deviceId);
        DeviceCache.getInstance().putDevice(device);
    }

    @Test
    public void plugDeviceInfoPutsTheHostsDevicesInTheCache() {
        // product_config is itself a JSON string inside the answer, keyed by class code, so its
        // quotes are escaped twice.
        platform.answer("PlugGetDeviceInfo", "{\"code\":0,\"body\":[{\"device_id\":\"d-1\",\"like_name\":\"Door\","
                + "\"owner_name\":\"user1\",\"online\":1,\"band_status\":1,\"device_owner\":1,\"class_code\":\"10101\","
                + "\"product_config\":\"{\\\"10101\\\":{\\\"hw_feature\\\":[41],\\\"fisheye_radius\\\":500},\\\"10102\\\":{}}\"}]}");
        PlugDevInfo devInfo = new PlugDevInfo();
        devInfo.setDevice_id("d-1");
        devInfo.setMain_device(1);

        // The 2 passed here is expected in the sent body as trd_cloud_type.
        PlugGetDeviceInfoResult result = PlatformDeviceService.getInstance()
                .getPlugDeviceInfo(1, 2, "cloud-token", "app-id", "open-id", Collections.singletonList(devInfo)).toBlocking().single();

        assertEquals("/v5/device/PlugGetDeviceInfo" + query(), platform.request("PlugGetDeviceInfo").getPath());
        JsonObject body = platform.body("PlugGetDeviceInfo").getAsJsonObject("body");
        assertEquals(2, body.get("trd_cloud_type").getAsInt());
        assertEquals("d-1", body.getAsJsonArray("devices").get(0).getAsJsonObject().get("device_id").getAsString());

        // device_owner 1 is expected to yield ISMY, online 1 to yield ONLINE, the hw_feature list
        // to enable LED switch support, and fisheye_radius 500 to set the cut radius.
        assertEquals(PlugDevStatus.ISMY, result.getPlugDevStatus("d-1"));
        // d-1 was not cached before the call, so the call itself is expected to add it to
        // DeviceCache.
        Device device = DeviceCache.getInstance().getDevice("d-1");
        assertEquals("Door", device.getAlias());
        assertEquals(OnlineType.ONLINE, device.getOnlineType());
        assertTrue(device.isSupportLedSwitchControl());
        assertEquals(500, device.getFisheyeCutRadius());
    }

    @Test
    public void productConfigKeepsWhatAnEarlierEntryGave() {
        cacheDevice("d-5");
        platform.answer("GetProductConfig", "{\"code\":0,\"body\":[{\"device_id\":\"d-5\",\"product_config\":"
                + "\"{\\\"10101\\\":{\\\"fisheye_radius\\\":500,\\\"monitor_sampling_frequency\\\":16000,"
                + "\\\"voice_ability\\\":[\\\"talk\\\"]},\\\"10102\\\":{\\\"talkback_sampling_frequency\\\":16000}}\"}]}");

        // The result is not used; only the cached device that the call updates is checked.
        PlatformDeviceInfoService.getInstance().getProductConfigSync(111, Collections.singletonList("d-5")).toBlocking().single();

        Device device = DeviceCache.getInstance().getDevice("d-5");
        // Values from both class-code entries are expected side by side: the fisheye radius,
        // monitor rate and voice ability from the first, and the talkback rate from the second.
        // Applying one entry therefore must not reset what another set.
        assertEquals(500, device.getFisheyeCutRadius());
        assertEquals(16000, device.getAudioTrackExtendData().getSampleRate());
        assertEquals(16000, device.getAudioRecordExtendData().getSampleRate());
        assertEquals(Collections.singletonList("talk"), device.getVoiceAbilityList());
    }

    @Test
    public void deleteDeviceDropsTheDeviceFromTheCacheOnlyOnSuccess() {
        cacheDevice("d-1");
        // A nonzero code is expected to fail the call with a PlatformApiError carrying that code,
        // thrown by toBlocking as is.
        platform.answer("UserDeviceDel", "{\"code\":100014}");
        try {
            PlatformDeviceService.getInstance().deleteDevice(1, "d-1").toBlocking().single();
            fail();
        } catch (PlatformApiError e) {
            assertEquals(100014, e.getPlatformErrorCode());
        }
        // The failed delete must leave the cached device in place.
        assertNotNull(DeviceCache.getInstance().getDevice("d-1"));

        platform.answer("UserDeviceDel", "{\"code\":0}");
        // The retry uses a new request id; the request checked below is this second one, because
        // LocalPlatform keeps only the last request per command.
        PlatformDeviceService.getInstance().deleteDevice(2, "d-1").toBlocking().single();

        assertEquals("/v3/device/UserDeviceDel", platform.request("UserDeviceDel").getPath());
        // The v3 Auth header carries the access token, unlike the v4 calls, which send the user
        // id.
        assertEquals(LocalPlatform.TOKEN, platform.request("UserDeviceDel").getHeader("Auth"));
        assertEquals("d-1", platform.body("UserDeviceDel").getAsJsonObject("body").get("device_id").getAsString());
        assertFalse(DeviceCache.getInstance().containDevice("d-1"));
    }

    @Test
    public void delSharedDeviceDropsTheSharedDevice() {
        cacheDevice("d-2");

        // No answer is set, so LocalPlatform replies with code 0 and the delete counts as a
        // success.
        DeviceInfoService.getDeviceInfoService().delSharedDevice(1, "d-2").toBlocking().single();

        assertEquals("/v5/deviceinfo/UserDeviceShareDel" + query(), platform.request("UserDeviceShareDel").getPath());
        assertFalse(DeviceCache.getInstance().containDevice("d-2"));
    }

    @Test
    public void checkIsAddOnlineReportsAnOfflineDevice() {
        platform.answer("DeviceCheckIsAdd", "{\"code\":0,\"body\":[{\"device_id\":\"d-3\",\"is_existed\":1,"
                + "\"added_state\":1,\"online\":0}]}");

        OnlineType onlineType = DeviceInfoService.getDeviceInfoService()
                .checkIsAdd$Online(10086, Collections.singletonList("d-3"), 1, 655355).toBlocking().single()
                .getInfos().get(0).getOnlineType();

        // online 0 in the answer maps to OFFLINE.
        assertEquals(OnlineType.OFFLINE, onlineType);
        JsonObject sent = platform.body("DeviceCheckIsAdd");
        // page_size is sent at the top level of the request, beside body rather than inside it,
        // and the given value passes through unchanged.
        assertEquals(655355, sent.get("page_size").getAsInt());
        assertEquals("d-3", sent.getAsJsonObject("body").getAsJsonArray("device_ids").get(0).getAsString());
    }

    @Test
    public void deviceBaseInfoIsAskedWithTheV4Headers() {
        platform.answer("GetDeviceBaseInfo", "{\"code\":0,\"body\":[{\"device_id\":\"d-4\",\"fac_name\":\"Acme\","
                + "\"product_mode\":\"C314\",\"sn\":\"SN4\"}]}");

        String sn = PlatformDeviceInfoService.getInstance().getDeviceBaseInfo(729, Collections.singletonList("d-4"))
                .toBlocking().single().getDeviceBaseInfoList().get(0).getSn();

        assertEquals("SN4", sn);
        assertEquals("/v4/deviceinfo/GetDeviceBaseInfo", platform.request("GetDeviceBaseInfo").getPath());
        assertEquals("uid1", platform.request("GetDeviceBaseInfo").getHeader("Auth"));
        // Only the presence of the Dana-Time header is checked, not its value.
        assertNotNull(platform.request("GetDeviceBaseInfo").getHeader("Dana-Time"));
    }
}
