package com.velravik.sdk.romupgrade;

/**
 * A device's firmware: the version it runs and the newest one the platform offers.
 */
public class RomCheckEntity {

    public String deviceId;

    public String deviceRomCurVer;

    public String deviceRomNewVer;
}
