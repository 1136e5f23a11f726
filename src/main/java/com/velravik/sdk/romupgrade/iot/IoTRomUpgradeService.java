/*
 * Holds one eagerly created instance; it has no operations of its own, and getInstance returns
 * that same object on every call.
 */
package com.velravik.sdk.romupgrade.iot;

/**
 * Firmware upgrade of IoT devices.
 */
public class IoTRomUpgradeService {

    private static final IoTRomUpgradeService INSTANCE = new IoTRomUpgradeService();

    public static IoTRomUpgradeService getInstance() {
        return INSTANCE;
    }
}
