/*
 * Answer to the temperature-unit command; it adds no fields or parsing of its own to IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to setting the temperature unit.
 */
public class ControlTemperatureUnitResult extends IotRunResult {

    public ControlTemperatureUnitResult(IotRunCmdResult result) {
        super(result);
    }
}
