/*
 * Robolectric tests of UploadCaremaActivity, with the device id taken from the SignedInPlatform
 * rule. installCameraApp registers an activity for ACTION_IMAGE_CAPTURE before each screen is
 * built. The tests read the capture request the activity starts, return a bitmap as its result,
 * and follow the activity to the naming screen. The second test checks that a recreated activity
 * does not send the capture request again.
 */
package com.garviza.video.plugin.c314.face;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.garviza.video.plugin.c314.face.model.UserFaceModel;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A face photo from the camera app is uploaded and then handed on to be named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class UploadCaremaActivityTest {
    @Rule
    public SignedInPlatform session = new SignedInPlatform();

    @Test
    public void photoIsUploadedAndOpenedForNaming() throws Exception {
        // Without a registered camera app the capture intent would resolve to nothing.
        installCameraApp();

        UploadCaremaActivity activity = Robolectric.buildActivity(UploadCaremaActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA).putExtra("user_face_name", "Ann")).setup().get();
        // The activity asks the camera app for a photo during setup.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The photo comes back as a bitmap under the "data" extra, the way ACTION_IMAGE_CAPTURE
        // returns a thumbnail.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The activity finishes only after the upload completes.
        Screens.idleUntil(activity::isFinishing);

        Intent naming = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadFaceSuceessActivity.class.getName(), naming.getComponent().getClassName());
        UserFaceModel face = (UserFaceModel) naming.getSerializableExtra("user_face_model");
        assertNotNull(face);
        assertFalse(face.getFace_image_id().isEmpty());
        // The face URL must serve the uploaded bytes; try-with-resources closes the response.
        try (Response uploaded = new OkHttpClient().newCall(new Request.Builder().url(face.getFace_url()).build()).execute()) {
            assertTrue(uploaded.body().bytes().length > 0);
        }
        // The name passed in as user_face_name is carried through to the model.
        assertEquals("Ann", face.getFace_user_name());
        // A local copy of the photo is written to disk.
        assertTrue(new File(face.getFaceLocalPath()).exists());
    }

    @Test
    public void aRecreatedScreenAsksTheCameraAppOnlyOnce() {
        installCameraApp();
        ActivityController<UploadCaremaActivity> screen = Robolectric.buildActivity(UploadCaremaActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup();
        // getNextStartedActivityForResult pops the request, so only the first launch is seen here.
        assertNotNull(shadowOf(screen.get()).getNextStartedActivityForResult());

        screen.recreate();
        // The recreated instance has its own shadow; null means it started no new capture.
        assertNull(shadowOf(screen.get()).getNextStartedActivityForResult());
    }

    private static void installCameraApp() {
        // An activity in a package of its own, registered below for the capture action.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }
}
