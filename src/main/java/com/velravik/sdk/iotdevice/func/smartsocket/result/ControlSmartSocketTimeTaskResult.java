/*
 * Turns the first byte argument of a run-command result into a list of time tasks, cutting it into
 * five-byte slices and letting each SmartSocketTimeTask decode its own slice. fillData is the
 * override that fills taskList; getTaskList and setTaskList give callers access to it.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能: 将设备返回的定时任务数据解析后加入到 list
 */

public class ControlSmartSocketTimeTaskResult extends IotRunResult {

    private List<SmartSocketTimeTask> taskList;

    public List<SmartSocketTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<SmartSocketTimeTask> taskList) {
        this.taskList = taskList;
    }

    public ControlSmartSocketTimeTaskResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult iotRunCmdResult) {
        List<byte[]> byteDatas = iotRunCmdResult.getByteArgs();
        // With no byte arguments, the method returns early and taskList keeps whatever it held
        // before, which is null unless setTaskList was called.
        if (byteDatas == null||byteDatas.isEmpty()) {
            return;
        }
        // Only the first byte array is read; any further arrays in the list are ignored.
        byte[] bytes = byteDatas.get(0);
        // bytes的长度应该是5的倍数
        // 因为每个任务的数据长度是5
        if (bytes.length % 5 != 0) {
            // A length such as 12 bytes fails this check, so no task is parsed at all, rather than
            // parsing two tasks and dropping the last 2 bytes.
            return;
        }
        List<SmartSocketTimeTask> taskList = new ArrayList<>();
        for (int i = 0; i < bytes.length; i += 5) {
            // With 10 bytes, this yields the slices [0,5) and [5,10), so two tasks are parsed in
            // device order.
            byte[] taskBytes = Arrays.copyOfRange(bytes, i, i + 5);
            SmartSocketTimeTask smartSocketTimeTask = new SmartSocketTimeTask();
            smartSocketTimeTask.parseBytesToTask(taskBytes);
            taskList.add(smartSocketTimeTask);
        }
        // The field is replaced only after every slice has been parsed, so a caller never sees a
        // partly filled list from this method.
        this.taskList = taskList;
    }
}
