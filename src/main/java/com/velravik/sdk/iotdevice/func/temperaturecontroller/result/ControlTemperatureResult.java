/*
 * Answer to the target-temperature command; it adds no fields or parsing of its own to
 * IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to setting the target temperature.
 */
public class ControlTemperatureResult extends IotRunResult {

    public ControlTemperatureResult(IotRunCmdResult result) {
        super(result);
    }
}
