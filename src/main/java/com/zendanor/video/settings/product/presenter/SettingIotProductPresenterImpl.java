/*
 * Fetches device details for the IoT product settings screen and passes each result to
 * SettingProductView on the Android main thread. loadInfos sends two separate requests through the
 * model: one for the device ID and owner alias from the cache, and one for producer, product type
 * and serial number from the platform. checkFirmwave and loadNetInfo call the SDK services
 * directly instead of going through the model. Each of them ends in either a value callback or a
 * failure callback on the view.
 */
package com.zendanor.video.settings.product.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.settings.product.SettingProductView;
import com.zendanor.video.settings.product.model.SettingProductModel;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingIotProductPresenterImpl implements SettingIotProductPresenter {

    /**
     * Screen that receives every result; the loadInfos callbacks check it for null before each
     * update.
     */
    SettingProductView view;
    SettingProductModel model;

    public SettingIotProductPresenterImpl(SettingProductModel model, SettingProductView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadInfos(final String deviceId) {
        // Cached device lookup. Its error and completion are ignored, so the ID and owner fields
        // simply stay unset if it fails.
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                if (view != null) {
                    // The ID shown is the one passed in, not one read from the device object.
                    view.onGetDeviceId(deviceId);
                    view.onGetOwner(DeviceHelper.getDeviceOwnerAlias(device));
                }
            }
        });

        // Separate request for the factory details. Any failure here shows one product-failed
        // state rather than an error for each field.
        model.getDeviceBaseInfo(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onGetProductFailed();
                }
            }

            @Override
            public void onNext(DeviceBaseInfo deviceBaseInfo) {
                if (view != null) {
                    // Producer, product type and serial number all come from the single
                    // DeviceBaseInfo entry the model picked.
                    view.onGetProducer(deviceBaseInfo.getFactoryName());

                    view.onGetProductType(deviceBaseInfo.getProductMode());

                    view.onGetSn(deviceBaseInfo.getSn());
                }
            }
        });
    }

    @Override
    public void checkFirmwave(String deviceId) {
        // The check service takes a list, so the one ID goes into a list.
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        Velravik.get().getRomUpgradeCheckService()
                .getRomCheck(1, deviceIds, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RomCheckResult>() {
            @Override
            public void call(RomCheckResult romCheckResult) {
                // A null result or a null list leaves the view unchanged. Otherwise only the first
                // entry's current ROM version is shown, which matches the single ID sent.
                if (romCheckResult != null && romCheckResult.getRomCheckResult() != null) {
                    view.onFirmwaveInfo(romCheckResult.getRomCheckResult().get(0).deviceRomCurVer);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                 view.onFirmwaveFailed();
            }
        });
    }

    @Override
    public void loadNetInfo(String deviceId) {
        // Reads the device from the cache on the calling thread to get its getCmdDeviceInfo()
        // value, which addresses the getNetInfo command.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        GetNetInfoRequest getNetInfoRequest = new GetNetInfoRequest();
        getNetInfoRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command()
                .getNetInfo(device.getCmdDeviceInfo(), getNetInfoRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetNetInfoResponse>() {
                    @Override
                    public void call(GetNetInfoResponse netInfoResponse) {
                        // Only the IP address is taken from the response; a failure instead calls
                        // onGetIpFailed.
                        view.onGetIpAddress(netInfoResponse.getIpaddr());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onGetIpFailed();
                    }
                });
    }


}
