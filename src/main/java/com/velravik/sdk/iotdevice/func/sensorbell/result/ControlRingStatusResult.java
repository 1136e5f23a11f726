package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to switching the sensor bell's ring on or off.
 */
public class ControlRingStatusResult extends IotRunResult {

    public ControlRingStatusResult(IotRunCmdResult result) {
        super(result);
    }
}
