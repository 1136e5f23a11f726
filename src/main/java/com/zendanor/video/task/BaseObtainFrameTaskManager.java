package com.zendanor.video.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs frame tasks on background threads, at most maxSize at once and one per tag; a task that
 * is already running or over the limit is dropped.
 */
public abstract class BaseObtainFrameTaskManager<T extends AbstractObtainFrameTask<T>> {

    private static final int DEFAULT_MAX_SIZE = 2;

    protected final List<T> mRunningTaskList = new ArrayList<>();

    private int maxSize = DEFAULT_MAX_SIZE;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize > 0 ? maxSize : DEFAULT_MAX_SIZE;
    }

    public void executorTask(T task) {
        synchronized (mRunningTaskList) {
            if (mRunningTaskList.contains(task) || mRunningTaskList.size() >= maxSize) {
                return;
            }
            mRunningTaskList.add(task);
        }
        task.setTaskManager(this);
        executor.execute(task);
    }

    /** Returns whether the task was still counted as running. */
    public boolean taskExecuteOver(T task) {
        synchronized (mRunningTaskList) {
            return mRunningTaskList.remove(task);
        }
    }

    public abstract void release();
}
