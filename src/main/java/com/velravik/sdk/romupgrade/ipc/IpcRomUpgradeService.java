/*
 * Holds one eagerly created instance; it has no operations of its own, and getInstance returns
 * that same object on every call.
 */
package com.velravik.sdk.romupgrade.ipc;

/**
 * Firmware upgrade of cameras.
 */
public class IpcRomUpgradeService {

    private static final IpcRomUpgradeService INSTANCE = new IpcRomUpgradeService();

    public static IpcRomUpgradeService getInstance() {
        return INSTANCE;
    }
}
