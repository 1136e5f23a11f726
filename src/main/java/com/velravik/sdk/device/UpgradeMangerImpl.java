/*
 * Wraps native upgrade creation in an RxJava Observable. The Upgrade is bound to this
 * DeviceManager, then emitted when its error number is 0; otherwise subscribers get an error whose
 * message is that number.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.Upgrade;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.device.util.LogTool;

import rx.Observable;
import rx.functions.Func1;

class UpgradeMangerImpl implements UpgradeManger {
    DeviceManager deviceManager;

    public UpgradeMangerImpl(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public Observable<Upgrade> create(final String deviceId, final String romVersion, final UpgradeType type, final String url) {
        // The native call runs when create() is called, because the argument to just is evaluated
        // at once; each subscription reuses that single result.
        return Observable.just(deviceManager.native_upgradeCreate(deviceId, romVersion, type, url))
                .flatMap(new Func1<Upgrade, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> call(Upgrade upgrade) {
                        // The manager is attached before the error check, so even a failed Upgrade
                        // object has it set.
                        upgrade.setManager(deviceManager);
                        if (upgrade.getErrorNo() == 0) {
                            LogTool.logError(upgrade.toString());
                            return Observable.just(upgrade);
                        }
                        LogTool.logError("UpgradeManger create fail " + upgrade.getErrorNo());
                        return Observable.error(new Throwable("" + upgrade.getErrorNo()));
                    }
                });
    }
}
