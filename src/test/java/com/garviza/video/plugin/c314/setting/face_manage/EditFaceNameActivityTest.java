/*
 * Covers face renaming end to end, plus two adapter cases. The first test adds a face for the
 * camera's owner on the platform, opens it from the face list and renames it through the dialog.
 * It then checks the platform's record and the request the host received. The other two tests
 * build adapters directly without screens. One reuses a grid cell for another image in delete mode
 * and checks that the badge reports that image's id. The other lists a face with no relations and
 * expects the default header image.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.VelravikApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A face opened from the face list is renamed through its edit dialog, on the platform and in the
 * host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class EditFaceNameActivityTest {
    @Rule
    public SignedInPlatform session = new SignedInPlatform();

    @Test
    public void renameIsKeptByThePlatformAndToldToTheHost() throws Exception {
        // This host device id is the one the rename request to the host is expected to carry.
        VelravikApplication.get().setHuaweiDeviceId("hw-cam-1");
        session.bindHost();
        PlatformStandIn.FaceUser face = session.platform.addFace(session.camera.owner, "Ann");
        FaceManangeActivity list = Robolectric.buildActivity(FaceManangeActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview_faceuser);
        // The list loads from the platform; a single row is the face just added.
        Screens.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.rl_body).performClick();
        EditFaceNameActivity edit = Robolectric.buildActivity(EditFaceNameActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.txt_user_face_name).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Bob");
        rename.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // Waits for the host to receive modifyFaceName, since the rename is carried out after the
        // click returns.
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("modifyFaceName") != null);

        assertEquals("Bob", face.name);
        JSONObject told = HostRemoteControlService.lastRequest("modifyFaceName");
        assertEquals("hw-cam-1", told.getString("devId"));
        // The host gets the platform's face id together with the new name.
        assertEquals(face.id, told.getString("id"));
        assertEquals("Bob", told.getString("name"));
    }

    @Test
    public void aRecycledImageCellShowsAndDeletesItsOwnImage() {
        List<UserFaceInfo.FaceDetail> details = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            UserFaceInfo.FaceDetail detail = new UserFaceInfo.FaceDetail();
            detail.setFaceId("img" + i);
            detail.setFaceUrl("");
            details.add(detail);
        }
        UserFaceInfo.UserFaceRelation relation = new UserFaceInfo.UserFaceRelation();
        relation.setFaceDetailList(details);
        UserFaceInfo face = new UserFaceInfo();
        face.setUserFaceRelationList(Collections.singletonList(relation));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        List<String> deleted = new ArrayList<>();
        EditFaceNameAdapter adapter = new EditFaceNameAdapter(activity);
        adapter.setOnDeleteImageListener(deleted::add);
        adapter.setDataSet(face, false);
        // A cell is first created for position 0 with delete mode off.
        View cell = adapter.getView(0, null, grid);

        // Delete mode is turned on, then the same cell is passed back as convertView for position
        // 1.
        adapter.setDataSet(face, true);
        // assertSame shows the adapter reused the cell rather than inflating a new one.
        assertSame(cell, adapter.getView(1, cell, grid));
        View badge = cell.findViewById(R.id.img_delete);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        // The badge reports the id bound on the reuse call, "img2", not the image the cell first
        // showed.
        assertEquals(Collections.singletonList("img2"), deleted);
    }

    @Test
    public void aFaceWithNoRelationIsListedWithTheDefaultHeader() {
        UserFaceInfo face = new UserFaceInfo();
        face.setUserFaceName("Ann");
        // An empty relation list, not null, is the case under test.
        face.setUserFaceRelationList(new ArrayList<UserFaceInfo.UserFaceRelation>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FaceUserListAdapter adapter = new FaceUserListAdapter(activity);
        adapter.setDataSet(Collections.singletonList(face));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is created and bound by hand, with no layout pass.
        FaceUserListAdapter.FaceViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals("Ann", row.tv_faceName.getText().toString());
        // With no relation there is no face image to show, so the row falls back to the default
        // header.
        assertEquals(R.drawable.default_header, shadowOf(row.iv_face.getDrawable()).getCreatedFromResId());
    }
}
