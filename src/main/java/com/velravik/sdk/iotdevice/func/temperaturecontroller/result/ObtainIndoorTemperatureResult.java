/*
 * Reads the room temperature from a device report. fillData takes the first double value and
 * getIndoorTemperature returns it, or null when the report or its double list is missing or empty;
 * later doubles are ignored.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Room temperature a temperature controller measures.
 */
public class ObtainIndoorTemperatureResult extends IotReportCmdResult {
    private Double indoorTemperature;

    public ObtainIndoorTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getDoubleDatas() != null && !result.getDoubleDatas().isEmpty()) {
            indoorTemperature = result.getDoubleDatas().get(0);
        }
    }

    public Double getIndoorTemperature() {
        return indoorTemperature;
    }
}
