package com.velravik.sdk.iotdevice.func.smartswitch.entity;

/**
 * The smart switch part of a product config: how many channels the switch has.
 */
public class SwitchProductConfig {
    public int switch_number;
}
