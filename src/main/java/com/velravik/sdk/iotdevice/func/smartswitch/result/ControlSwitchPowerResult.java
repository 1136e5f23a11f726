package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Power state of a smart switch after a power command, read as for a smart socket.
 */
public class ControlSwitchPowerResult extends ControlSocketPowerResult {

    public ControlSwitchPowerResult(IotRunCmdResult result) {
        super(result);
    }
}
