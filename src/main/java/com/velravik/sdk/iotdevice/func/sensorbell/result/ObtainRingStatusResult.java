/*
 * Reads whether a sensor bell rings from a device report. fillData narrows the first long value to
 * int and maps it through RingStatus.getRingStatus. getRingStatus returns that status, and stays
 * null when the report has no long values.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Whether the sensor bell rings.
 */
public class ObtainRingStatusResult extends IotReportCmdResult {
    private RingStatus ringStatus;

    public ObtainRingStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            ringStatus = RingStatus.getRingStatus(result.getLongDatas().get(0).intValue());
        }
    }

    public RingStatus getRingStatus() {
        return ringStatus;
    }
}
