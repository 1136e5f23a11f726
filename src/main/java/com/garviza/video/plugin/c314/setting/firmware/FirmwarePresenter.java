/*
 * Asks the ROM upgrade check service about one device's firmware and hands the answer to an
 * IFirmwareView on the Android main thread. checkFirmwave passes on the newest available version
 * through onFirmwareNewInfo, and checkCurrentFirmwave passes on the installed version through
 * onFirmwareCurrentInfo. Both send the same request and differ only in which field of the first
 * result they forward. A null result or a failed request produces no view callback.
 */
package com.garviza.video.plugin.c314.setting.firmware;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FirmwarePresenter implements IFirmwarePresenter {

    private IFirmwareView iFirmwareView;

    public FirmwarePresenter(IFirmwareView iFirmwareView) {
        this.iFirmwareView = iFirmwareView;
    }

    @Override
    public void checkFirmwave(String deviceId) {
        // The service takes a list of ids, so the single device id is wrapped in one.
        ArrayList<String> deviceIdList = new ArrayList<String>();
        deviceIdList.add(deviceId);
        // observeOn moves the result to the main thread, so the view callbacks can update widgets
        // directly.
        Velravik.get().getRomUpgradeCheckService().getRomCheck(1, deviceIdList, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RomCheckResult>() {
                    @Override
                    public void call(RomCheckResult romCheckResult) {
                        if (romCheckResult != null && romCheckResult.getRomCheckResult() != null) {
                            // Only index 0 is read, which matches the single id sent.
                            iFirmwareView.onFirmwareNewInfo(romCheckResult.getRomCheckResult().get(0).deviceRomNewVer);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error action, even an empty one, stops RxJava from raising
                    // OnErrorNotImplementedException when the check fails.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void checkCurrentFirmwave(String deviceId) {
        ArrayList<String> deviceIdList = new ArrayList<String>();
        deviceIdList.add(deviceId);
        Velravik.get().getRomUpgradeCheckService().getRomCheck(1, deviceIdList, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RomCheckResult>() {
                    @Override
                    public void call(RomCheckResult romCheckResult) {
                        if (romCheckResult != null && romCheckResult.getRomCheckResult() != null) {
                            // Same handling as checkFirmwave, but the installed version
                            // deviceRomCurVer is forwarded instead of the new one.
                            iFirmwareView.onFirmwareCurrentInfo(romCheckResult.getRomCheckResult().get(0).deviceRomCurVer);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

}
