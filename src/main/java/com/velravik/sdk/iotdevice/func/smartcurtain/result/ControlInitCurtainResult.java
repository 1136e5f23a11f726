/*
 * Answer to a curtain motor calibration command; it adds no fields or parsing of its own to
 * IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to calibrating the curtain motor.
 */
public class ControlInitCurtainResult extends IotRunResult {

    public ControlInitCurtainResult(IotRunCmdResult result) {
        super(result);
    }
}
