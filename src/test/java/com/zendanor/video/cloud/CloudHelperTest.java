/*
 * Checks the cloud state that CloudHelper.getCloudInfoByDevice works out for one device.
 * detailState answers the platform's DeviceGetCloudState and GetUserCloudInfo commands with a
 * given state, used flag and expiry, then reads the CloudDetailState of the first result. From
 * these cases, state 1 is judged by how far off the expiry is, state 0 by whether the service was
 * ever used, and state 2 gives NOT_SUPPORT.
 */
package com.zendanor.video.cloud;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.LocalPlatform;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.device.constant.AchieveType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The subscription and expiry rule behind the cloud banners and the playback gate: the platform's
 * cloud state and the user's cloud service record of a device give its CloudDetailState.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class CloudHelperTest {

    // One day in seconds, 86400, matching expire_time, which is also in seconds.
    private static final long DAY = 24 * 3600L;

    @Rule
    public final LocalPlatform platform = new LocalPlatform();

    @Test
    public void openedServiceIsJudgedByItsExpireTime() {
        long now = System.currentTimeMillis() / 1000;
        // Thirty days ahead gives OPENED_NORMAL, three days ahead gives NEAR_EXPIRE, and a day
        // past gives HAS_EXPIRED.
        assertEquals(CloudDetailState.OPENED_NORMAL, detailState(1, 1, now + 30 * DAY));
        assertEquals(CloudDetailState.NEAR_EXPIRE, detailState(1, 1, now + 3 * DAY));
        assertEquals(CloudDetailState.HAS_EXPIRED, detailState(1, 1, now - DAY));
    }

    @Test
    public void closedServiceIsExpiredOnlyWhenOnceUsed() {
        long later = System.currentTimeMillis() / 1000 + 30 * DAY;
        // With state 0, b_used 1 gives HAS_EXPIRED and b_used 0 gives NOT_OPEN, even though the
        // expiry is a month ahead in both cases.
        assertEquals(CloudDetailState.HAS_EXPIRED, detailState(0, 1, later));
        assertEquals(CloudDetailState.NOT_OPEN, detailState(0, 0, later));
        assertEquals(CloudDetailState.NOT_SUPPORT, detailState(2, 1, later));
    }

    // Both commands are answered before each call, since the helper is expected to ask for both.
    private CloudDetailState detailState(int state, int used, long expireSeconds) {
        platform.answer("DeviceGetCloudState", "{\"code\":0,\"body\":[{\"device_id\":\"dev1\",\"chan_no\":1,\"state\":"
                + state + "}]}");
        platform.answer("GetUserCloudInfo", "{\"code\":0,\"body\":[{\"id\":\"1\",\"cloud_id\":\"c1\",\"device_id\":\"dev1\","
                + "\"chan_no\":1,\"service_type\":1,\"service_state\":1,\"b_used\":" + used + ",\"start_time\":1600000000,"
                + "\"expire_time\":" + expireSeconds + "}]}");
        // A device with only its id and the IPC product type.
        Device device = new Device();
        device.setDeviceId("dev1");
        device.setProductTypes(Arrays.asList(ProductType.IPC));
        // Only the first result emitted is read for its cloud state.
        return CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY).toBlocking().first().getCloudState();
    }
}
