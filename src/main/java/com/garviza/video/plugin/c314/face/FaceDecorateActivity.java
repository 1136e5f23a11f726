package com.garviza.video.plugin.c314.face;

import android.content.Context;
import android.content.Intent;

/**
 * The live view's face photo: the same photo, upload and naming steps as UploadCaremaActivity,
 * for a new face.
 */
public class FaceDecorateActivity extends UploadCaremaActivity {

    public static void startActivity(Context context, String deviceId) {
        context.startActivity(new Intent(context, FaceDecorateActivity.class).putExtra(KEY_DEVICE_ID, deviceId));
    }
}
