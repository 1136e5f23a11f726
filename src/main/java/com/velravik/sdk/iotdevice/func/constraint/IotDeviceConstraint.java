package com.velravik.sdk.iotdevice.func.constraint;

/**
 * A limit on one command of an iot device, kept per function class on the cached Device.
 */
public class IotDeviceConstraint {
}
