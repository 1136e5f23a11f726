package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.platform.base.ModuleService;

/**
 * The platform's airlink (device network setup) module, as Velravik hands it out.
 */
public class AirlinkService extends ModuleService {
    private static AirlinkService service;

    private AirlinkService() {
    }

    public static AirlinkService getService() {
        if (service == null) {
            service = new AirlinkService();
        }
        return service;
    }
}
