/*
 * Answer to the command that sets the auto-mode temperatures; it adds no fields or parsing of its
 * own to IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to setting the auto-mode temperatures.
 */
public class ControlAutoModeTemperatureResult extends IotRunResult {

    public ControlAutoModeTemperatureResult(IotRunCmdResult result) {
        super(result);
    }
}
