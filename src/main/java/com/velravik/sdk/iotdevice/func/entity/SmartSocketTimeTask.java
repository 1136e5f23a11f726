package com.velravik.sdk.iotdevice.func.entity;

/**
 * A scheduled power switch of a smart socket or switch.
 */
public class SmartSocketTimeTask extends TimeTask {
}
