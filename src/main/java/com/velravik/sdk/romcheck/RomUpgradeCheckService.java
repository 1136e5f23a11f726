/*
 * Asks the platform for the firmware state of the given devices through one eagerly created
 * instance. getRomCheck builds a proxy and a request, then wraps the call in a
 * PlatformObservableWrapper. It adds a result hook that writes the returned entries into
 * DeviceCache only when updateDeviceCache is true, and returns the wrapper's Observable.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

/**
 * Asks the platform which firmware the devices run and which is the newest.
 */
public class RomUpgradeCheckService extends ModuleService {

    private static final RomUpgradeCheckService INSTANCE = new RomUpgradeCheckService();

    public static RomUpgradeCheckService getInstance() {
        return INSTANCE;
    }

    /**
     * With updateDeviceCache the cached devices get their firmware entries.
     */
    public Observable<RomCheckResult> getRomCheck(int requestId, List<String> deviceIds, final boolean updateDeviceCache) {
        // A fresh proxy is built for each check.
        RomCheckInterface service = new PlatformApiRetrofit<>(RomCheckInterface.class).getRxCallService();
        RomCheckRequest req = new RomCheckRequest(requestId, deviceIds);
        return new PlatformObservableWrapper<RomCheckResponse, RomCheckResult>(service.getRomCheck(req), req, true) {
        }.doOnResultFunc1(new PlatformApiFunc1<RomCheckResult>() {
            @Override
            public void doWithResult(RomCheckResult result) {
                // The flag is captured as final at call time, so every result of this call follows
                // the same choice.
                if (updateDeviceCache) {
                    // The list goes to the cache exactly as the result holds it, which can be null
                    // if the response had no body.
                    DeviceCache.getInstance().updateRomState(result.getRomCheckResult());
                }
            }
        }).get();
    }
}
