package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Power state of a smart switch and its channels, read as for a smart socket.
 */
public class ObtainSwitchOnOffStatusResult extends ObtainSocketOnOffStatusResult {

    public ObtainSwitchOnOffStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }
}
