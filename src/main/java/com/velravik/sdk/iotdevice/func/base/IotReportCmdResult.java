package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * What a function makes of the data its device reported for a command; handle() reads it.
 */
public abstract class IotReportCmdResult {
    private final GetDeviceReportDataResult result;

    public IotReportCmdResult(GetDeviceReportDataResult result) {
        this.result = result;
    }

    public void handle() {
        fillData(result);
    }

    protected abstract void fillData(GetDeviceReportDataResult result);
}
