package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Time tasks of a smart switch after they were set, read as for a smart socket.
 */
public class ControlSwitchTimeTaskResult extends ControlSmartSocketTimeTaskResult {

    public ControlSwitchTimeTaskResult(IotRunCmdResult result) {
        super(result);
    }
}
