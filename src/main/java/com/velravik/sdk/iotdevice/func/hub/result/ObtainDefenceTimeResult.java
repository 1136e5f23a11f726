/*
 * Parses a device report into defence time tasks. The first byte array of the report is split into
 * BYTE_DATA_LENGTH-byte records, and each record becomes a HubDefenceTimeTask through
 * parseBytesToTask. The layout and the checks are the same as for the command reply, but the
 * source here is GetDeviceReportDataResult.getByteDatas.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainDefenceTimeResult extends IotReportCmdResult {
    /**
     * This is the size of one task record in bytes, and it is used both for the divisibility check
     * and for the loop step.
     */
    private final static int BYTE_DATA_LENGTH = 5;
    private List<HubDefenceTimeTask> taskList;

    public ObtainDefenceTimeResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // A null report leaves taskList unchanged, so getTaskList returns null unless setTaskList
        // was called.
        if (getDeviceReportDataResult == null)
            return;

        List<byte[]> byteDatas = getDeviceReportDataResult.getByteDatas();
        if (byteDatas != null && !byteDatas.isEmpty()) {
            byte[] data = byteDatas.get(0);//[0]为设防时间数组

            //判断是否是5的倍数
            if (data.length % BYTE_DATA_LENGTH != 0)
                return;

            // A 15-byte array gets here and yields three tasks, taken from offsets 0, 5 and 10,
            // while a 7-byte array has already returned.
            List<HubDefenceTimeTask> taskList = new ArrayList<>();
            //每5个字节是一个时间对象
            for (int i = 0; i < data.length; i += BYTE_DATA_LENGTH) {
                byte[] dataDetail = Arrays.copyOfRange(data, i, i + BYTE_DATA_LENGTH);

                HubDefenceTimeTask task = new HubDefenceTimeTask();
                task.parseBytesToTask(dataDetail);

                taskList.add(task);
            }

            // The field is replaced only after the loop finishes, so a parse exception leaves the
            // previous list.
            this.taskList = taskList;
        }
    }

    public List<HubDefenceTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HubDefenceTimeTask> pTaskList) {
        taskList = pTaskList;
    }

}
