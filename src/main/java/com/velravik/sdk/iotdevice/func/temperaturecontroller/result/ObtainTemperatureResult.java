/*
 * Reads the target temperature from a device report. fillData takes the first double value, and
 * getTemperature returns it, or null when the report or its double list is missing or empty.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Target temperature of a temperature controller.
 */
public class ObtainTemperatureResult extends IotReportCmdResult {
    private Double temperature;

    public ObtainTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getDoubleDatas() != null && !result.getDoubleDatas().isEmpty()) {
            temperature = result.getDoubleDatas().get(0);
        }
    }

    public Double getTemperature() {
        return temperature;
    }
}
