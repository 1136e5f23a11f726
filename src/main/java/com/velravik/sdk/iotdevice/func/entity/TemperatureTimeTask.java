package com.velravik.sdk.iotdevice.func.entity;

/**
 * A scheduled setting of a temperature controller.
 */
public class TemperatureTimeTask extends TimeTask {
}
