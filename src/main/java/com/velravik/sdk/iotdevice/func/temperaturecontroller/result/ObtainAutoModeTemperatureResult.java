/*
 * Reads a temperature controller's auto-mode temperatures, heating then cooling, from the report's
 * double values. fillData keeps the list that getDoubleDatas returned, without copying it here.
 * temperatures stays null when the report has no double values.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * Auto-mode temperatures of a temperature controller: heating, then cooling.
 */
public class ObtainAutoModeTemperatureResult extends IotReportCmdResult {
    private List<Double> temperatures;

    public ObtainAutoModeTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getDoubleDatas() != null && !result.getDoubleDatas().isEmpty()) {
            temperatures = result.getDoubleDatas();
        }
    }

    public List<Double> getTemperatures() {
        return temperatures;
    }
}
