/*
 * Declares one method, create, which yields Upgrade objects through an RxJava Observable. Check
 * each result's getErrorNo before using it.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.constant.UpgradeType;

import rx.Observable;

/**
 * Creates firmware upgrades of devices.
 */
public interface UpgradeManger {
    Observable<Upgrade> create(String deviceId, String romVersion, UpgradeType type, String url);
}
