/*
 * Keeps one shared instance of the location service: the private constructor and lazy getService
 * hand every caller the same object.
 */
package com.velravik.sdk.platform.service;

/**
 * The location service as Velravik hands it out.
 */
public class LocationService extends com.velravik.sdk.location.LocationService {
    private static LocationService locationService;

    private LocationService() {
    }

    public static LocationService getService() {
        if (locationService == null) {
            locationService = new LocationService();
        }
        return locationService;
    }
}
