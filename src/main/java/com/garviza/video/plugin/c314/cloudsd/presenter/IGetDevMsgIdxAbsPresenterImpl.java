package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.garviza.video.plugin.c314.cloudsd.view.GetDevMsgIdxAbsView;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbxIdsResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Asks the platform (FaceService) for the face users seen in alarm snapshots and hands them to
 * the view on the main thread.
 */
public class IGetDevMsgIdxAbsPresenterImpl implements IDevMsgIdxAbsPresenter {
    private GetDevMsgIdxAbsView view;

    public IGetDevMsgIdxAbsPresenterImpl(GetDevMsgIdxAbsView view) {
        this.view = view;
    }

    @Override
    public void getDevMsgAbxIdsList() {
        FaceService.getService().getDevMsgAbxIdsList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevMsgAbxIdsResult>() {
                    @Override
                    public void call(GetDevMsgAbxIdsResult result) {
                        view.getDevMsgAbxIdsSuccess(result.devMsgAbxIdsUserList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getDevMsgAbxIdsFailed(throwable instanceof PlatformApiError
                                ? ((PlatformApiError) throwable).getErrorDescription() : "");
                    }
                });
    }
}
