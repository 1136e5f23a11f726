/*
 * Reads the fan speed from a device report. The first long value goes through
 * WindSpeed.getWindSpeed, so 2 gives MIDDLE. getWindSpeed returns null when the report has no long
 * values or the code lies outside 0 to 3.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Fan speed of a temperature controller.
 */
public class ObtainWindSpeedResult extends IotReportCmdResult {
    private WindSpeed windSpeed;

    public ObtainWindSpeedResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            windSpeed = WindSpeed.getWindSpeed(result.getLongDatas().get(0));
        }
    }

    public WindSpeed getWindSpeed() {
        return windSpeed;
    }
}
