/*
 * Reads and writes a device's image flip setting on channel 1 and reports the results to an
 * IFlipView. Each call builds a request and sends it through the SDK command service with device
 * info from MediaController. The call runs on a new thread and the reply is delivered on the
 * Android main thread, so view callbacks may touch the UI. getFlips hands the returned FlipType to
 * onGetFlip and only logs a failure. setFlip calls onSetFlipSuccess, or passes a localized failure
 * message to onError.
 */
package com.zendanor.video.settings.frame.presenter;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.frame.view.IFlipView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlipPresenter implements IFlipPresenter {
    /**
     * Receives every result. It is set once by the constructor and used only from main-thread
     * callbacks.
     */
    IFlipView flipView;

    public FlipPresenter(IFlipView flipView) {
        this.flipView = flipView;
    }

    @Override
    public void getFlips(Device device) {
        SdkManager.get()
                .command()
                .getFlip(MediaController.setupCmdDeviceInfo(device), setupGetFlipRequest(device))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetFlipResponse>() {
                    // Nothing happens on completion, because the result has already arrived
                    // through onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read is only logged and the view gets no callback, so it keeps
                        // whatever flip state it already showed.
                        LogUtil.s("Flips", "getFlips Error");
                    }

                    @Override
                    public void onNext(GetFlipResponse getFlipResponse) {
                        LogUtil.s("Flips", "getFlips Success");
                        // The FlipType from the response is passed to the view unchanged.
                        FlipType flipType = getFlipResponse.getFlip_type();
                        flipView.onGetFlip(flipType);
                    }
                });
    }

    /**
     * The request always targets channel 1; the device argument is not read here.
     */
    private GetFlipRequest setupGetFlipRequest(Device device) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        return request;
    }

    @Override
    public void setFlip(Device device, FlipType flipType) {
        SdkManager.get()
                .command()
                .setFlip(MediaController.setupCmdDeviceInfo(device), setupSetFlipRequest(device, flipType))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<BaseCmdResponse>() {
                    // Any reply counts as success, because the response body is not inspected
                    // before the view is told.
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        flipView.onSetFlipSuccess();
                        LogUtil.s("Flips", " setFlip Success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets a localized message from the application context, so this
                        // works without an activity reference.
                        LogUtil.s("Flips", " setFlip Error");
                        flipView.onError(VelravikApplication.mContext.getString(R.string.set_flip_fail));
                    }
                });
    }

    /**
     * The write request carries channel 1 and the chosen flip type.
     */
    private SetFlipRequest setupSetFlipRequest(Device device, FlipType flipType) {
        SetFlipRequest request = new SetFlipRequest();
        request.setCh_no(1);
        request.setFlip_type(flipType);
        return request;
    }
}
