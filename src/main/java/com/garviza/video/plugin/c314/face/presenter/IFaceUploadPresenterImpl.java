/*
 * Uploads an encoded face image with a type through the platform face service and reports the
 * outcome to an upload view. The upload observable is observed on the Android main thread, so both
 * callbacks run on the UI thread. On success, four fields from the response body are copied into a
 * new UserFaceModel and handed to the view. On failure, a platform API error passes its
 * description, and any other throwable reports a failure with no description.
 */
package com.garviza.video.plugin.c314.face.presenter;

import com.garviza.video.plugin.c314.face.model.UserFaceModel;
import com.garviza.video.plugin.c314.face.view.UploadUserFaceView;
import com.velravik.sdk.platform.result.v5.message.UploadUserFaceImgResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IFaceUploadPresenterImpl implements IFaceUploadPresenter {

    /**
     * Callback target for both outcomes, set once in the constructor and used by every upload.
     */
    private UploadUserFaceView uploadUserFaceView;

    public IFaceUploadPresenterImpl(UploadUserFaceView uploadUserFaceView) {
        this.uploadUserFaceView = uploadUserFaceView;
    }

    @Override
    public void faceUpload2Platform(String encodeImgStr, int type) {
        FaceService.getService()
                .uploadUserFaceImage(encodeImgStr, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadUserFaceImgResult>() {
                    @Override
                    public void call(UploadUserFaceImgResult uploadUserFaceImgResult) {
                        // Builds the model from the response's message body only: image id, user
                        // id, URL and user name.
                        UserFaceModel userFaceModel = new UserFaceModel();
                        userFaceModel.setFace_image_id(uploadUserFaceImgResult.getMsgBody().face_image_id);
                        userFaceModel.setFace_user_id(uploadUserFaceImgResult.getMsgBody().face_user_id);
                        userFaceModel.setFace_url(uploadUserFaceImgResult.getMsgBody().face_url);
                        userFaceModel.setFace_user_name(uploadUserFaceImgResult.getMsgBody().face_user_name);

                        uploadUserFaceView.uploadFaceSuccess(userFaceModel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only PlatformApiError carries a description to show.
                        if (throwable instanceof PlatformApiError) {
                            uploadUserFaceView.uploadFaceFailed(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            uploadUserFaceView.uploadFaceFailed("");
                        }
                    }
                });
    }
}
