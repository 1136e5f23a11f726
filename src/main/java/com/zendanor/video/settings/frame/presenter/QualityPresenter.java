/*
 * Loads, applies and remembers a device's video quality. getVideoQuality reads the last value
 * saved in the private "VIDEO_CONFIG" preferences, keyed by the SHA-256 of the device id, with 38
 * as the default. It attaches that value to the device as VideoQualityExtendData, shows it, and
 * then sends it to the device without notifying. setVideoQuality sends a value on a new thread.
 * After success on the main thread, it updates the extend data and the preferences, so the next
 * getVideoQuality starts from that value.
 */
package com.zendanor.video.settings.frame.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.zendanor.video.device.bean.VideoQualityExtendData;
import com.zendanor.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QualityPresenter implements IQualityPresenter {

    /**
     * View told of loaded values, successful changes and failures.
     */
    private IQualityView qualityView;

    public QualityPresenter(IQualityView qualityView) {
        this.qualityView = qualityView;
    }

    /**
     * notify decides whether the view hears of a success and whether a timeout toast appears on
     * failure. The view's onError is called on failure either way.
     */
    @Override
    public void setVideoQuality(final Device device, final int quality, final boolean notify) {
        SdkManager.get()
                .command()
                .setVideo(MediaController.setupCmdDeviceInfo(device), setupVideoRequest(device, quality))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<SetVideoResponse>() {
                    @Override
                    public void onNext(SetVideoResponse setVideoResponse) {
                        // The cast below assumes getVideoQuality already attached a
                        // VideoQualityExtendData; any other extend data would throw
                        // ClassCastException.
                        if (notify){
                            qualityView.onSetQualitySuccess(quality);
                        }
                        ((VideoQualityExtendData)device.getExtendData())
                                .setQuality(quality);
                        // The value is stored under the same hashed key that getVideoQuality
                        // reads. commit writes synchronously on the main thread before returning.
                        ContextUtil
                                .get()
                                .getContext()
                                .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                .edit()
                                .putInt(SHA256Util.getSHA256(device.getDeviceId()), quality)
                                .commit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view always gets the failure message, even when notify is false, as
                        // it is on the silent call from getVideoQuality.
                        qualityView.onError(VelravikApplication.mContext.getString(R.string.set_quality_fail));
                        if (notify){
                            ToastUtil.showToast(VelravikApplication.mContext,R.string.timeout);
                        }
                    }
                });
    }

    /**
     * The request targets channel 1 with the given quality; the device argument is not read.
     */
    private SetVideoRequest setupVideoRequest(Device device, int quality) {
        SetVideoRequest request = new SetVideoRequest();
        request.setCh_no(1);
        request.setVideo_quality(quality);
        return request;
    }

    @Override
    public void getVideoQuality(Device device) {
        // Falls back to 38 when nothing has been saved for this device yet, for example on a first
        // visit.
        int lastQuality = ContextUtil
                .get()
                .getContext()
                .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                .getInt(SHA256Util.getSHA256(device.getDeviceId()), 38);
        // Replaces any earlier extend data, which makes the cast in setVideoQuality's success path
        // hold.
        device.setExtendData(new VideoQualityExtendData(lastQuality));
        qualityView.onGetQuality(lastQuality);
        // Re-sends the stored value with notify false. The device is brought in line with what was
        // just shown, and no success callback or toast follows.
        setVideoQuality(device,((VideoQualityExtendData)device.getExtendData()).getQuality(),false);
    }
}
