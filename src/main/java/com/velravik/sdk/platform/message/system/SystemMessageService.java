package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.service.v5.MessageService;

/**
 * Entry to the v5 system message calls (list, abstract, read, delete), which MessageService
 * carries.
 */
public class SystemMessageService {

    private SystemMessageService() {
    }

    public static MessageService getService() {
        return MessageService.getService();
    }
}
