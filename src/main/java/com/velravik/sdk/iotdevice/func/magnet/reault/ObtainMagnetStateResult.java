/*
 * Reads a door magnet's open or closed state from a device report. fillData takes the first long
 * value, narrows it to int and maps it through MagnetStatus.getRingStatus. getMagnetStatus returns
 * that status, or null when the report, its long list or the list's contents are missing.
 */
package com.velravik.sdk.iotdevice.func.magnet.reault;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Whether the door magnet is open or closed.
 */
public class ObtainMagnetStateResult extends IotReportCmdResult {
    private MagnetStatus magnetStatus;

    public ObtainMagnetStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            magnetStatus = MagnetStatus.getRingStatus(result.getLongDatas().get(0).intValue());
        }
    }

    public MagnetStatus getMagnetStatus() {
        return magnetStatus;
    }
}
