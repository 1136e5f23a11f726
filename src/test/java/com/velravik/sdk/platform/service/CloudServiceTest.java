/*
 * Sends the cloud calls through CloudService to a local platform served by the LocalPlatform rule.
 * The tests check the request path and JSON body of each call and the mapping of answers into
 * result types: cloud states per device channel and record segments. They also check that a
 * nonzero platform code becomes PlatformApiError. Each request is recorded per command, so a test
 * can read back the last body or sequence number. This is how the device server cache shows that a
 * fully cached lookup sends nothing.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.CloudRecord;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordListResult;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The cloud calls as CloudService sends them through CloudServiceInterface to a local platform:
 * the path and body of a request, an answer mapped into its result, a platform error code, and the
 * device server cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class CloudServiceTest {

    @Rule
    public final LocalPlatform platform = new LocalPlatform();

    @Test
    public void cloudStateIsAskedPerDeviceChannelAndMappedToCloudState() {
        // Each entry is keyed by device id and channel; state 1 and 0 are what the result is
        // expected to map to OPENED and NOT_OPEN.
        platform.answer("DeviceGetCloudState", "{\"code\":0,\"body\":[{\"device_id\":\"dev1\",\"chan_no\":1,\"state\":1},"
                + "{\"device_id\":\"dev2\",\"chan_no\":1,\"state\":0}]}");

        // The first argument, 7, is sent as the body's request_id.
        List<CloudStateInfo> states = CloudService.getService().getCloudState(7,
                Arrays.asList(new DeviceChannel("dev1", 1), new DeviceChannel("dev2", 1)))
                .toBlocking().first().getCloudStates();

        // The full path is compared, so the command name, client id and access token all have to
        // appear in the query string in this order.
        assertEquals("/v5/cloud/DeviceGetCloudState?client_id=YOUR_CLIENT_ID&access_token=" + LocalPlatform.TOKEN,
                platform.request("DeviceGetCloudState").getPath());
        JsonObject body = platform.body("DeviceGetCloudState");
        assertEquals("DeviceGetCloudState", body.get("cmd").getAsString());
        assertEquals(7, body.get("request_id").getAsInt());
        // The devices array keeps the order of the channel list passed in, so the second entry is
        // dev2.
        assertEquals("dev2", body.getAsJsonObject("body").getAsJsonArray("devices").get(1)
                .getAsJsonObject().get("device_id").getAsString());
        assertEquals(2, states.size());
        assertEquals("dev1", states.get(0).getDeviceId());
        assertEquals(CloudState.OPENED, states.get(0).getCloudState());
        assertEquals(CloudState.NOT_OPEN, states.get(1).getCloudState());
    }

    @Test
    public void cloudRecordListKeepsTheDayAndMapsSegments() {
        // Two segments with times in milliseconds: a 60 second plan recording and a 15 second
        // alarm recording.
        platform.answer("UserDeviceRecordList", "{\"code\":0,\"body\":[{\"start_time\":1700000000000,\"time_len\":60000,"
                + "\"record_type\":1},{\"start_time\":1700000100000,\"time_len\":15000,\"record_type\":2}]}");

        GetCloudRecordListResult result = CloudService.getService()
                .getCloudRecordList(1, "dev1", 1, 1699999200000L, 1, 0xFFFF).toBlocking().first();

        JsonObject body = platform.body("UserDeviceRecordList");
        // The start time is sent unchanged inside body, while page_size sits at the top level of
        // the request.
        assertEquals(1699999200000L, body.getAsJsonObject("body").get("start_time").getAsLong());
        assertEquals(0xFFFF, body.get("page_size").getAsInt());
        List<CloudRecord> records = result.getCloudRecordList();
        assertEquals(2, records.size());
        assertEquals(1700000000000L, records.get(0).getStartTime());
        assertEquals(60000L, records.get(0).getLength());
        // record_type 1 maps to PLAN and 2 to ALARM.
        assertEquals(CloudRecordType.PLAN, records.get(0).getType());
        assertEquals(CloudRecordType.ALARM, records.get(1).getType());
    }

    @Test
    public void platformErrorCodeBecomesPlatformApiError() {
        // The answer has code 100043 and no body, so the call can only end in an error.
        platform.answer("StopCloudService", "{\"code\":100043}");
        try {
            CloudService.getService().stopCloudService(3, "dev1", "cloud1").toBlocking().first();
            fail();
        } catch (PlatformApiError e) {
            assertEquals(100043, e.getPlatformErrorCode());
        }
        // The body is checked after the error, showing the request was sent with the cloud id
        // before the platform refused it.
        assertEquals("cloud1", platform.body("StopCloudService").getAsJsonObject("body").get("cloud_id").getAsString());
    }

    @Test
    public void singleCachedDeviceServerIsAnsweredLocally() {
        // One server for srv1; once this answer is cached, a lookup of srv1 alone needs no
        // request.
        platform.answer("GetDeviceServers", "{\"code\":0,\"body\":[{\"device_id\":\"srv1\",\"server\":\"http://127.0.0.1\","
                + "\"port\":8080,\"path\":\"/cloud\"}]}");
        CloudService.getService().getDeviceServers(2, Arrays.asList("srv1")).toBlocking().first();
        // The sequence number marks the last GetDeviceServers request the platform received.
        int sent = platform.request("GetDeviceServers").getSequenceNumber();

        CloudService.getService().getDeviceServers(2, Arrays.asList("srv1")).toBlocking().first();
        // An unchanged sequence number means the second lookup of srv1 was answered from the cache
        // and nothing was sent.
        assertEquals(sent, platform.request("GetDeviceServers").getSequenceNumber());

        CloudService.getService().getDeviceServers(2, Arrays.asList("srv1", "srv2")).toBlocking().first();
        // srv2 is not cached, so asking for both ids sends a new request and the sequence number
        // changes.
        assertNotEquals(sent, platform.request("GetDeviceServers").getSequenceNumber());
    }
}
