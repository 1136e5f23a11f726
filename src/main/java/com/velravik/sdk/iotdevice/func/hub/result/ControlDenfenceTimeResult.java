/*
 * Turns the reply to a hub command into a list of defence time tasks. The first byte array in the
 * reply is cut into 5-byte records, and each record is parsed by
 * HubDefenceTimeTask.parseBytesToTask. The reply is handed to the superclass constructor, and
 * fillData overrides the parsing step.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlDenfenceTimeResult extends IotRunResult {
    /**
     * 设防时间列表
     */
    private List<HubDefenceTimeTask> taskList;

    public ControlDenfenceTimeResult(IotRunCmdResult result) {
        super(result);
    }

    public List<HubDefenceTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HubDefenceTimeTask> pTaskList) {
        taskList = pTaskList;
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        List<byte[]> byteDatas = result.getByteArgs();
        // With no byte args, taskList keeps its current value, which is null unless setTaskList
        // was called.
        if (byteDatas != null && !byteDatas.isEmpty()) {
            byte[] data = byteDatas.get(0);//[0]为设防时间数组

            //判断是否是5的倍数
            if (data.length % 5 != 0)
                return;

            // Lengths that are not a multiple of 5 have already returned, so 10 bytes give two
            // tasks and 12 bytes give none.
            List<HubDefenceTimeTask> taskList = new ArrayList<>();
            //每5个字节是一个时间对象
            for (int i = 0; i < data.length; i += 5) {
                // The copy covers bytes i to i+4, and it never runs past the end because the
                // length is a multiple of 5.
                byte[] dataDetail = Arrays.copyOfRange(data, i, i + 5);

                HubDefenceTimeTask task = new HubDefenceTimeTask();
                task.parseBytesToTask(dataDetail);

                taskList.add(task);
            }

            // The field is set only after every record has parsed, so an exception from a record
            // leaves the earlier list in place.
            this.taskList = taskList;
        }
    }
}
