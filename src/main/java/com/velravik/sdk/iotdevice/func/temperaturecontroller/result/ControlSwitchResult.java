package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to switching the controller on or off.
 */
public class ControlSwitchResult extends IotRunResult {

    public ControlSwitchResult(IotRunCmdResult result) {
        super(result);
    }
}
