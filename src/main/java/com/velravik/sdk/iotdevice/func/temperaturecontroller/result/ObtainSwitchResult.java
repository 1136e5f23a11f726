/*
 * Reads the controller's power state from a device report. The first long value goes through
 * Switch.getSwitch, so 1 gives ON and 0 gives OFF. getState stays null for a missing report, for
 * no values, or for other codes.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Power of a temperature controller.
 */
public class ObtainSwitchResult extends IotReportCmdResult {
    private Switch state;

    public ObtainSwitchResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            state = Switch.getSwitch(result.getLongDatas().get(0));
        }
    }

    public Switch getState() {
        return state;
    }
}
