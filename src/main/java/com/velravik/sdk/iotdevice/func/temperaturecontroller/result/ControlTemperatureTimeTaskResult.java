/*
 * Reads back the time tasks from a temperature controller's command answer. fillData hands the
 * answer's byte arguments to TimeTaskUtil.parseTasks with TemperatureTimeTask as the target type,
 * and getTimeTasks returns the parsed list.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * Time tasks of a temperature controller after they were set.
 */
public class ControlTemperatureTimeTaskResult extends IotRunResult {
    private List<TemperatureTimeTask> timeTasks;

    public ControlTemperatureTimeTaskResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // result must be non-null here, because it is used without a check.
        timeTasks = TimeTaskUtil.parseTasks(result.getByteArgs(), TemperatureTimeTask.class);
    }

    public List<TemperatureTimeTask> getTimeTasks() {
        return timeTasks;
    }
}
