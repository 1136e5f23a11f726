package com.velravik.video.sdk.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.TextureView;

import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the frame a render helper holds to a file, and reads the picture a TextureView shows.
 */
public class ScreenShotHelper {
    /** Sent for each picture saved with isGalleryAddPic; its path is in EXTRA_FILE_PATH. */
    public static final String ACTION_SCREEN_SHOT = "Action_Screent_Shot";
    public static final String EXTRA_FILE_PATH = "Extra_File_Path";
    private static final String TAG = "ScreenShotHelper";

    /**
     * Writes the last rendered frame, over black, as PNG when the path ends in ".png" and as JPEG
     * otherwise; a video thumbnail is stored at half quality. isGalleryAddPic asks the media
     * scanner to list the file and tells the screens with ACTION_SCREEN_SHOT. Nothing is written
     * before a first frame.
     */
    public static void screenShot(NormalRenderHelper renderHelper, String filePath, boolean videoThumbnail, boolean isGalleryAddPic) {
        Bitmap frame = renderHelper == null ? null : renderHelper.getRenderBitmap();
        Bitmap picture = BitmapProcessor.replaceLucency(frame);
        if (picture == null || filePath == null) {
            LogUtil.e(TAG, "no frame to save for " + filePath);
            return;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (filePath.toLowerCase().endsWith(".png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                picture.compress(Bitmap.CompressFormat.JPEG, videoThumbnail ? 50 : 100, out);
            }
            out.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            return;
        } finally {
            picture.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isGalleryAddPic && ContextUtil.get().getContext() != null) {
            MediaScannerConnection.scanFile(ContextUtil.get().getContext(), new String[]{filePath}, null, null);
            ContextUtil.get().getContext().sendBroadcast(new Intent(ACTION_SCREEN_SHOT).putExtra(EXTRA_FILE_PATH, filePath));
        }
    }

    public static Bitmap getScreenShotBitmap(TextureView textureView) {
        if (textureView == null || !textureView.isAvailable()) {
            return null;
        }
        return textureView.getBitmap();
    }
}
