/*
 * Answer to the fan-speed command; it adds no fields or parsing of its own to IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to setting the fan speed.
 */
public class ControlWindSpeedResult extends IotRunResult {

    public ControlWindSpeedResult(IotRunCmdResult result) {
        super(result);
    }
}
