/*
 * Reads the displayed temperature unit from a device report. The first long value goes through
 * TemperatureUnit.getTemperatureUnit, so 0 gives CELSIUS and 1 gives FAHRENHEIT.
 * getTemperatureUnit returns null when the report has no long values or when the code matches
 * neither unit.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Unit a temperature controller shows.
 */
public class ObtainTemperatureUnitResult extends IotReportCmdResult {
    private TemperatureUnit temperatureUnit;

    public ObtainTemperatureUnitResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            temperatureUnit = TemperatureUnit.getTemperatureUnit(result.getLongDatas().get(0));
        }
    }

    public TemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }
}
