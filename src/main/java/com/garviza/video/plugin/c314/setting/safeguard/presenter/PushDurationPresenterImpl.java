/*
 * Reads and writes the push duration of a single device through the push status service and
 * delivers the results to a view on the Android main thread. The read wraps the device id in a
 * one-element list and reads back only the first entry of the result. Errors reach the view as
 * text. The read forwards the throwable's message, while the write replaces it with a localized
 * string resource.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.view.PushDurationView;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.service.PushStatusService;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PushDurationPresenterImpl implements PushDurationPresenter {

    private PushDurationView pushDurationView;

    public PushDurationPresenterImpl(PushDurationView pushDurationView) {
        this.pushDurationView = pushDurationView;
    }

    /**
     * 获取推送时长
     *
     * @param deviceid
     */
    @Override
    public void getPushDuration(String deviceid) {
        // A new list is built on each call and holds only this device, so the first entry of the
        // result is expected to belong to it.
        ArrayList<String> devideIDlist = new ArrayList<String>();
        devideIDlist.add(deviceid);
        PushStatusService.getInstance().getPushDuration(1, devideIDlist)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPushDurationResult>() {
                    @Override
                    public void call(GetPushDurationResult getPushDurationResult) {
                        // Only entry 0 is read. With one id sent, any further entries in the
                        // result are ignored.
                        pushDurationView.onGetPushDuration(getPushDurationResult.getDevPushDurations().get(0).getPushDuration());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pushDurationView.onGetError(throwable.getMessage());
                    }
                });
    }

    /**
     * 设置推送时长
     *
     * @param deviceid
     * @param duration
     */
    @Override
    public void setPushDuration(String deviceid, final int duration) {
        // duration is final so the success handler can echo back the requested value instead of
        // reading one from the result.
        PushStatusService.getInstance().setPushDuration(1, deviceid, duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetPushDurationResult>() {
                    @Override
                    public void call(SetPushDurationResult setPushDurationResult) {
                        pushDurationView.onSeTPushDuration(duration);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's message is dropped, and the view gets the application's
                        // localized failure text instead.
                        pushDurationView.onSetError(VelravikApplication.mContext.getString(R.string.set_fail));
                    }
                });
    }
}
