package com.velravik.sdk.platform.service;

import com.velravik.sdk.platform.base.ModuleService;

/**
 * The platform's firmware update module, as Velravik hands it out.
 */
public class RomUpdateService extends ModuleService {
    private static RomUpdateService service;

    private RomUpdateService() {
    }

    public static RomUpdateService getService() {
        if (service == null) {
            service = new RomUpdateService();
        }
        return service;
    }
}
