/*
 * Reads and writes a device channel's volume through the Velravik device SDK and reports each
 * result back to a VolumeView. Each call first resolves the device from DeviceCache by id. A
 * missing device is reported at once as failure code -1. Otherwise a request carrying the channel
 * number is sent as an Rx command. Results are observed on the Android main thread, so the view's
 * callbacks run where UI updates are allowed.
 */
package com.garviza.video.plugin.c314.setting.volume;

import android.annotation.SuppressLint;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.SetDeviceVolumeRequest;
import com.velravik.sdk.device.service.response.GetDeviceVolumeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@SuppressLint("DefaultLocale")
public class VolumePresenterImpl implements VolumePresenter {
    private static final String TAG = VolumePresenterImpl.class.getSimpleName();

    /**
     * The Rx callbacks check this for null before use, but the missing-device branches call it
     * directly.
     */
    private VolumeView view;

    public VolumePresenterImpl(VolumeView view) {
        this.view = view;
    }

    @Override
    public void setDeviceVolume(String devId, int channelNo, int soundVolume) {
        // The cache supplies the command info that the SDK needs to address this device.
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            LogUtil.d(TAG,"setDeviceVolume onError (device == null)");
            // Reported synchronously, before any request is built, using the same -1 that stands
            // for an unknown error below.
            view.onSetVolumeFailed(-1);
            return;
        }

        SetDeviceVolumeRequest request = new SetDeviceVolumeRequest();
        request.setCh_no(channelNo);
        request.setSound_volume(soundVolume);
        // observeOn moves only the delivery of results to the main thread; the command itself runs
        // wherever the SDK schedules it.
        Velravik.get().getDeviceSdk().command()
                .setDeviceVolume(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BaseCmdResponse delivered as an error carries the device's own code;
                        // any other Throwable is reported as -1.
                        int code = -1;
                        if (e instanceof BaseCmdResponse) {
                            code = ((BaseCmdResponse)e).getCode();
                        }
                        if (view != null) {
                            view.onSetVolumeFailed(code);
                        }
                        LogUtil.d(TAG,"setDeviceVolume onError e == " + e.toString());
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.onSetVolumeSuccess();
                        }
                        LogUtil.d(TAG,"setDeviceVolume onNext response == " + baseCmdResponse.toString());
                    }
                });
    }

    @Override
    public void getDeviceVolume(String devId, int channelNo) {
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            LogUtil.d(TAG,"getDeviceVolume onError (device == null)");
            view.onGetVolumeFailed(-1);
            return;
        }
        GetDeviceVolumeRequest request = new GetDeviceVolumeRequest();
        request.setCh_no(channelNo);
        Velravik.get().getDeviceSdk().command()
                .getDeviceVolume(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDeviceVolumeResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        int code = -1;
                        if (e instanceof BaseCmdResponse) {
                            code = ((BaseCmdResponse)e).getCode();
                        }
                        if (view != null) {
                            view.onGetVolumeFailed(code);
                        }
                        LogUtil.d(TAG,"getDeviceVolume onError e == " + e.toString());
                    }

                    @Override
                    public void onNext(GetDeviceVolumeResponse getDeviceVolumeResponse) {
                        if (view != null) {
                            // Only the sound volume field of the response reaches the view.
                            view.onGetVolumeSuccess(getDeviceVolumeResponse.getSoundVolume());
                        }
                        LogUtil.d(TAG,"getDeviceVolume onNext response == " + getDeviceVolumeResponse.toString());
                    }
                });
    }
}
