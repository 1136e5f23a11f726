/*
 * Checks face calls against LocalPlatform. The face user list answer nests names, face users and
 * face images, and each level is expected to map into UserFaceInfo, its relations and its face
 * details. The recognition switch is sent for one device as facer_status. It is read back for
 * several devices at once as a map from device id to FaceFuncStatus.
 */
package com.velravik.sdk.platform.service.v5;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.service.LocalPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The face calls as FaceService sends them through FaceServiceInterface: the face user list the
 * face screens show, and the per-device face recognition switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class FaceServiceTest {

    @Rule
    public LocalPlatform platform = new LocalPlatform();

    @Test
    public void faceUsersAreListedWithTheirImages() {
        platform.answer("HQfrsListFaceUsers", "{\"code\":0,\"body\":[{\"face_user_name\":\"Ann\",\"face_users\":"
                + "[{\"face_user_id\":\"fu1\",\"faces\":[{\"face_image_id\":\"img1\",\"face_url\":\"http://f/1\","
                + "\"image_url\":\"http://i/1\"},{\"face_image_id\":\"img2\",\"face_url\":\"http://f/2\"}]}]}]}");

        List<UserFaceInfo> users = FaceService.getService().getUserFaceList(7).toBlocking().first().getUserFaceInfoList();

        // Only the part before the query string is compared; the query carries the client id and
        // token.
        assertEquals("/v5/face/HQfrsListFaceUsers", platform.request("HQfrsListFaceUsers").getPath().split("\\?")[0]);
        assertEquals(1, users.size());
        assertEquals("Ann", users.get(0).getUserFaceName());
        UserFaceInfo.UserFaceRelation relation = users.get(0).getUserFaceRelationList().get(0);
        assertEquals("fu1", relation.getUserFaceId());
        // Both faces of fu1 are kept, including the second one, which has no image_url.
        assertEquals(2, relation.getFaceDetailList().size());
        assertEquals("img1", relation.getFaceDetailList().get(0).face_image_id);
        // image_url maps to getFaceOriImageUrl and face_url to getFaceUrl.
        assertEquals("http://i/1", relation.getFaceDetailList().get(0).getFaceOriImageUrl());
        assertEquals("http://f/2", relation.getFaceDetailList().get(1).getFaceUrl());
    }

    @Test
    public void faceRecognitionSwitchIsSetAndReadPerDevice() {
        // No answer is set, so the default code 0 reply completes the call.
        FaceService.getService().updateUserFaceFuncStatus(8, "dev1", FaceFuncStatus.ON).toBlocking().first();
        // FaceFuncStatus.ON is sent as 1.
        assertEquals(1, platform.body("HQfrsUpdateFaceRStatus").getAsJsonObject("body").get("facer_status").getAsInt());

        platform.answer("HQfrsGetFaceRStatus", "{\"code\":0,\"body\":[{\"device_id\":\"dev1\",\"facer_status\":1},"
                + "{\"device_id\":\"dev2\",\"facer_status\":0}]}");
        Map<String, FaceFuncStatus> status = FaceService.getService()
                .getUserFaceFuncStatus(9, Arrays.asList("dev1", "dev2")).toBlocking().first().getUserFaceFuncStatusMap();

        // The device ids are sent in the order given.
        assertEquals("dev2", platform.body("HQfrsGetFaceRStatus").getAsJsonObject("body")
                .getAsJsonArray("device_ids").get(1).getAsString());
        assertEquals(FaceFuncStatus.ON, status.get("dev1"));
        // facer_status 1 reads as ON and 0 as OFF, each keyed by its device id.
        assertEquals(FaceFuncStatus.OFF, status.get("dev2"));
    }
}
