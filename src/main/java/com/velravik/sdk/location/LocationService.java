/*
 * Sends one device's location to the platform API and returns the result as an Rx Observable.
 * setLocation builds a LocationInterface from PlatformApiRetrofit and packs its five arguments
 * into a SetLocationRequestV5. PlatformObservableWrapper then takes the call and the request and
 * maps the V5 response to a result.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import rx.Observable;

public class LocationService extends ModuleService {

    public Observable<SetLocationResultV5> setLocation(int deviceType, int operType, String deviceId, double latitude, double longitude) {
        PlatformApiRetrofit courier = new PlatformApiRetrofit(LocationInterface.class);
        LocationInterface locationInterface = (LocationInterface)courier.getRxCallService();
        SetLocationRequestV5 request = new SetLocationRequestV5(deviceType, operType, deviceId, latitude, longitude);
        // The empty braces create an anonymous subclass, so both type arguments are recorded in
        // its class signature and can be read by reflection.
        return new PlatformObservableWrapper<SetLocationResponseV5, SetLocationResultV5>(locationInterface.setLocationV5(request), request, true){}.get();
    }

}
