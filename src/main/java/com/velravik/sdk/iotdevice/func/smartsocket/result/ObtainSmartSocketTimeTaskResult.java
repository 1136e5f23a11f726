/*
 * Parses the first byte array of a device report into a list of time tasks, using BYTE_DATA_LENGTH
 * bytes per task. Each SmartSocketTimeTask decodes its own slice. fillData fills taskList only
 * when the report holds byte data whose length is an exact multiple of that size. Otherwise
 * taskList keeps its previous value, which is null unless setTaskList was called.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainSmartSocketTimeTaskResult extends IotReportCmdResult{

    private List<SmartSocketTimeTask> taskList;

    public ObtainSmartSocketTimeTaskResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // Unlike the run-command variant, a null report is checked here, and it leaves taskList
        // untouched instead of failing.
        if (getDeviceReportDataResult == null) {
            return;
        }
        List<byte[]> byteDatas = getDeviceReportDataResult.getByteDatas();
        if (byteDatas == null || byteDatas.isEmpty()) {
            return;
        }
        // Only the first byte array is parsed; any later arrays in the report are ignored.
        byte[] bytes = byteDatas.get(0);
        // bytes的长度应该是BYTE_DATA_LENGTH的倍数
        // 因为每个任务的数据长度是BYTE_DATA_LENGTH
        if (bytes.length % BYTE_DATA_LENGTH != 0) {
            // For example, 7 bytes is rejected as a whole; the first complete 5-byte task is not
            // parsed either.
            return;
        }
        List<SmartSocketTimeTask> taskList = new ArrayList<>();
        // 15 bytes gives the slices [0,5), [5,10) and [10,15), so three tasks are added in report
        // order.
        for (int i = 0; i < bytes.length; i += BYTE_DATA_LENGTH) {
            byte[] taskBytes = Arrays.copyOfRange(bytes, i, i + BYTE_DATA_LENGTH);
            SmartSocketTimeTask smartSocketTimeTask = new SmartSocketTimeTask();
            smartSocketTimeTask.parseBytesToTask(taskBytes);
            taskList.add(smartSocketTimeTask);
        }
        this.taskList = taskList;
    }

    /**
     * Used both for the length check and for the slice size, so changing it changes how every
     * report is split into tasks.
     */
    private static final int BYTE_DATA_LENGTH = 5;

    public List<SmartSocketTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<SmartSocketTimeTask> taskList) {
        this.taskList = taskList;
    }
}
