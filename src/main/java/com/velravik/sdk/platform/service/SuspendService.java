package com.velravik.sdk.platform.service;

import com.velravik.sdk.platform.base.ModuleService;

/**
 * The platform's suspend (device sleep) module, as Velravik hands it out.
 */
public class SuspendService extends ModuleService {
    private static SuspendService service;

    private SuspendService() {
    }

    public static SuspendService getInstance() {
        if (service == null) {
            service = new SuspendService();
        }
        return service;
    }
}
