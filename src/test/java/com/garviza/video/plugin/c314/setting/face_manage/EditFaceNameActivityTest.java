package com.garviza.video.plugin.c314.setting.face_manage;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.platform.stub.PlatformStandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.VelravikApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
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
        VelravikApplication.get().setHuaweiDeviceId("hw-cam-1");
        session.bindHost();
        PlatformStandIn.FaceUser face = session.platform.addFace(session.camera.owner, "Ann");
        FaceManangeActivity list = Robolectric.buildActivity(FaceManangeActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview_faceuser);
        Screens.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.rl_body).performClick();
        EditFaceNameActivity edit = Robolectric.buildActivity(EditFaceNameActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.txt_user_face_name).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Bob");
        rename.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("modifyFaceName") != null);

        assertEquals("Bob", face.name);
        JSONObject told = HostRemoteControlService.lastRequest("modifyFaceName");
        assertEquals("hw-cam-1", told.getString("devId"));
        assertEquals(face.id, told.getString("id"));
        assertEquals("Bob", told.getString("name"));
    }
}
