package com.garviza.video.plugin.c314.face.view;

import com.garviza.video.plugin.c314.face.model.UserFaceModel;

/**
 * Result of uploading a face image to the platform.
 */
public interface UploadUserFaceView {
    void uploadFaceSuccess(UserFaceModel userFaceModel);

    void uploadFaceFailed(String errorMsg);
}
