/*
 * Answer to a curtain-track move command; it adds no fields or parsing of its own to IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to moving a curtain track.
 */
public class ControlCurtainStateResult extends IotRunResult {

    public ControlCurtainStateResult(IotRunCmdResult result) {
        super(result);
    }
}
