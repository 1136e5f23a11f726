package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.TimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Reads and writes the time tasks of an iot device: the task list travels as one byte argument, five
 * bytes per task.
 */
public class TimeTaskUtil {

    /**
     * Reads the device's tasks; resultClass needs a public constructor taking the report data.
     */
    public static <T extends IotReportCmdResult> Observable<T> obtainTimeTask(int requestId, String deviceId, int cmdId,
                                                                              final Class<T> resultClass) {
        return Velravik.get().getIotDeviceService().getDeviceReportData(requestId, deviceId, cmdId)
                .map(new Func1<GetDeviceReportDataResult, T>() {
                    @Override
                    public T call(GetDeviceReportDataResult reportData) {
                        try {
                            T result = resultClass.getConstructor(GetDeviceReportDataResult.class).newInstance(reportData);
                            result.handle();
                            return result;
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                });
    }

    /**
     * Replaces the device's tasks with the given list, sent through its hub; resultClass needs a
     * public constructor taking the command result.
     */
    public static <T extends IotRunResult> Observable<T> controlTimeTask(int requestId, String hubDeviceId, String deviceId, int cmdId,
                                                                         final Class<T> resultClass, List<? extends TimeTask> tasks) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (TimeTask task : tasks) {
            bytes.write(task.parseTaskToBytes(), 0, TimeTask.BYTE_LENGTH);
        }
        List<byte[]> byteArgs = new ArrayList<>();
        byteArgs.add(bytes.toByteArray());
        return Velravik.get().getIotDeviceService().iotRunCmd(requestId, hubDeviceId, cmdId, deviceId, null, null, null, byteArgs)
                .map(new Func1<IotRunCmdResult, T>() {
                    @Override
                    public T call(IotRunCmdResult runCmdResult) {
                        try {
                            T result = resultClass.getConstructor(IotRunCmdResult.class).newInstance(runCmdResult);
                            result.handle();
                            return result;
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                });
    }

    /**
     * The tasks in the first byte argument; null when there is none or its length is no multiple of
     * five.
     */
    public static <K extends TimeTask> List<K> parseTasks(List<byte[]> byteDatas, Class<K> taskClass) {
        if (byteDatas == null || byteDatas.isEmpty() || byteDatas.get(0).length % TimeTask.BYTE_LENGTH != 0) {
            return null;
        }
        byte[] bytes = byteDatas.get(0);
        List<K> tasks = new ArrayList<>();
        for (int i = 0; i < bytes.length; i += TimeTask.BYTE_LENGTH) {
            try {
                K task = taskClass.newInstance();
                task.parseBytesToTask(Arrays.copyOfRange(bytes, i, i + TimeTask.BYTE_LENGTH));
                tasks.add(task);
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        }
        return tasks;
    }
}
