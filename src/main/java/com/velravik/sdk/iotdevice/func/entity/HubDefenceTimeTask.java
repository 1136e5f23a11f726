package com.velravik.sdk.iotdevice.func.entity;

/**
 * An arming (defence) period of a hub.
 */
public class HubDefenceTimeTask extends TimeTask {
}
