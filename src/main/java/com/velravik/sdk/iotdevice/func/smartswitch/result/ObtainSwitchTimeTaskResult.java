package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Time tasks of a smart switch, read as for a smart socket.
 */
public class ObtainSwitchTimeTaskResult extends ObtainSmartSocketTimeTaskResult {

    public ObtainSwitchTimeTaskResult(GetDeviceReportDataResult result) {
        super(result);
    }
}
