/*
 * Holds a task id, a priority and the parameters for one of four thumbnail task variants, selected
 * by the ThumbTaskVer value. The push-message constructor chooses the variant from the message.
 * Without a usable attachment path it fills Ver1Param from the device id and creation time;
 * otherwise it fills Ver3Param from the attachment path. The two-argument constructor sets only id
 * and priority, leaving ver and every parameter object null.
 */
package com.zendanor.video.thumbnail.alarm;

import android.text.TextUtils;

import com.velravik.sdk.platform.entity.v3.PushMsg;

public class ThumbTaskProxy {
    private String taskId;
    private long taskPriority;

    private ThumbTaskVer ver;
    private Ver1Param ver1Param;
    private Ver2Param ver2Param;
    private Ver3Param ver3Param;
    private Ver4Param ver4Param;

    public ThumbTaskProxy(String taskId, long taskPriority) {
        this.taskId = taskId;
        this.taskPriority = taskPriority;
    }

    public ThumbTaskProxy(String taskId, long taskPriority, PushMsg pushMsg) {
        this(taskId, taskPriority);
        // A message flagged with an attachment but with an empty or null path still takes the Ver1
        // route, for example hasAttachment true with attPath "".
        if (!pushMsg.isHasAttachment()  || TextUtils.isEmpty(pushMsg.getAttPath())) {
            ver = ThumbTaskVer.Ver1;
            ver1Param = new Ver1Param();
            ver1Param.deviceId = pushMsg.getDeviceId();
            // Channel is fixed at 1 regardless of the message.
            ver1Param.chanNo = 1;
            ver1Param.timestamp = pushMsg.getCreateTime();
        } else {
            ver = ThumbTaskVer.Ver3;
            ver3Param = new Ver3Param();
            ver3Param.attPath = pushMsg.getAttPath();
            ver3Param.alarmTime = pushMsg.getCreateTime();
            ver3Param.deviceId = pushMsg.getDeviceId();
        }
    }

    public ThumbTaskVer getVer() {
        return ver;
    }

    public Ver1Param getVer1Param() {
        return ver1Param;
    }

    public Ver2Param getVer2Param() {
        return ver2Param;
    }

    public Ver3Param getVer3Param() {
        return ver3Param;
    }

    public Ver4Param getVer4Param() {
        return ver4Param;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTaskPriority() {
        return taskPriority;
    }

    public enum ThumbTaskVer {
        Ver1,
        Ver2,
        Ver3,
        Ver4,
    }

    public static class Ver1Param {
        public String deviceId;
        public int chanNo;
        public long timestamp;
    }

    public static class Ver2Param {
        public String recordPath;
        public long offset;
    }

    public static class Ver3Param {
        public String deviceId;
        public long alarmTime;
        public String attPath;
    }

    /**
     * Read by GetAlarmThumbTaskVer4, whose run expects recordPath in the form bucket.host/object,
     * optionally with ":8080" after the host.
     */
    public static class Ver4Param {
        public String recordPath;
        public long offset;
    }
}
