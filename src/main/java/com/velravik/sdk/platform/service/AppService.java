package com.velravik.sdk.platform.service;

import com.velravik.sdk.platform.base.ModuleService;

/**
 * The platform's app module, as Velravik hands it out.
 */
public class AppService extends ModuleService {
    private static AppService service;

    private AppService() {
    }

    public static AppService getService() {
        if (service == null) {
            service = new AppService();
        }
        return service;
    }
}
