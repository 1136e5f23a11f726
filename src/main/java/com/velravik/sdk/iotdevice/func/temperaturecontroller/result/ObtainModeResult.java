/*
 * Reads the working mode from a device report by passing the first long value to Mode.getMode.
 * getMode here returns null both when the report has no long values and when the code matches no
 * Mode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Working mode of a temperature controller.
 */
public class ObtainModeResult extends IotReportCmdResult {
    private Mode mode;

    public ObtainModeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            mode = Mode.getMode(result.getLongDatas().get(0));
        }
    }

    public Mode getMode() {
        return mode;
    }
}
