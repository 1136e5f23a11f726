package com.velravik.sdk.platform.service;

import com.velravik.sdk.platform.base.ModuleService;

/**
 * The platform's family module, as Velravik hands it out.
 */
public class FamilyService extends ModuleService {
    private static FamilyService service;

    private FamilyService() {
    }

    public static FamilyService getInstance() {
        if (service == null) {
            service = new FamilyService();
        }
        return service;
    }
}
