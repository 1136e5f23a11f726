package com.garviza.video.plugin.c314.face.presenter;

/**
 * Uploads a Base64 face image to the platform; the result arrives through UploadUserFaceView.
 */
public interface IFaceUploadPresenter {
    void faceUpload2Platform(String encodeImgStr, int type);
}
