package com.garviza.video.plugin.c314.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.face.model.UserFaceModel;
import com.garviza.video.plugin.c314.face.presenter.IFaceUploadPresenter;
import com.garviza.video.plugin.c314.face.presenter.IFaceUploadPresenterImpl;
import com.garviza.video.plugin.c314.face.view.UploadUserFaceView;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 人脸拍照: takes a face photo with the phone's camera app, uploads it to the platform and then
 * opens UploadFaceSuceessActivity to name it. A name given by the caller adds the face to that
 * user.
 */
public class UploadCaremaActivity extends BaseActivity implements UploadUserFaceView {
    protected static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_FACE_NAME = "user_face_name";
    private static final int REQUEST_TAKE_PHOTO = 1;
    /** The platform's image type for a JPEG face photo. */
    private static final int IMAGE_TYPE_JPEG = 1;

    private String deviceId;
    private String photoPath;
    private IFaceUploadPresenter presenter;

    public static void startActivity(Context context, String deviceId, String userFaceName) {
        Intent intent = new Intent(context, UploadCaremaActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_FACE_NAME, userFaceName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        presenter = new IFaceUploadPresenterImpl(this);
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast(this, R.string.screens_no_camera);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (requestCode != REQUEST_TAKE_PHOTO || photo == null) {
            finish();
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File file = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg.toByteArray());
        } catch (IOException e) {
            uploadFaceFailed(e.getMessage());
            return;
        }
        photoPath = file.getAbsolutePath();
        loading();
        presenter.faceUpload2Platform(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), IMAGE_TYPE_JPEG);
    }

    @Override
    public void uploadFaceSuccess(UserFaceModel userFaceModel) {
        cancelLoading();
        userFaceModel.setFaceLocalPath(photoPath);
        String faceName = getIntent().getStringExtra(KEY_FACE_NAME);
        if (!TextUtils.isEmpty(faceName)) {
            userFaceModel.setFace_user_name(faceName);
        }
        UploadFaceSuceessActivity.startActivity(this, deviceId, userFaceModel);
        finish();
    }

    @Override
    public void uploadFaceFailed(String errorMsg) {
        cancelLoading();
        if (photoPath != null) {
            FileUtils.deleteFile(photoPath);
        }
        ToastUtil.showToast(this, R.string.add_face_failed);
        finish();
    }
}
