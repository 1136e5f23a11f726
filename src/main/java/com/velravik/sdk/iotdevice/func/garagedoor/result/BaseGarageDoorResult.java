/*
 * Wraps a garage door command answer; it keeps IotRunResult's empty fillData, so handle() reads
 * nothing from it.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Answer to a garage door command.
 */
public class BaseGarageDoorResult extends IotRunResult {

    public BaseGarageDoorResult(IotRunCmdResult result) {
        super(result);
    }
}
