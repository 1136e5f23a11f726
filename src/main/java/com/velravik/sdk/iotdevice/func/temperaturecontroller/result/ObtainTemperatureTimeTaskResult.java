/*
 * Reads a temperature controller's time tasks from a device report. fillData checks only that the
 * report exists, then hands its byte data as returned to TimeTaskUtil.parseTasks with
 * TemperatureTimeTask as the target type. With no report, timeTasks stays null.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * Time tasks of a temperature controller.
 */
public class ObtainTemperatureTimeTaskResult extends IotReportCmdResult {
    private List<TemperatureTimeTask> timeTasks;

    public ObtainTemperatureTimeTaskResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null) {
            timeTasks = TimeTaskUtil.parseTasks(result.getByteDatas(), TemperatureTimeTask.class);
        }
    }

    public List<TemperatureTimeTask> getTimeTasks() {
        return timeTasks;
    }
}
