package com.zendanor.video.task;

/**
 * A task that pulls frames from a device until it has what it needs. Tasks with the same tag
 * are equal, so a manager runs one per tag.
 */
public abstract class AbstractObtainFrameTask<T extends AbstractObtainFrameTask<T>> implements Runnable {

    protected volatile boolean isSuccess;

    private String tag;

    private BaseObtainFrameTaskManager<T> taskManager;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    void setTaskManager(BaseObtainFrameTaskManager<T> taskManager) {
        this.taskManager = taskManager;
    }

    public BaseObtainFrameTaskManager<T> getTaskManager() {
        return taskManager;
    }

    public abstract boolean isRunning();

    /** Feeds one frame; returns whether the task wants more. */
    public abstract boolean handlerData(int pos, int format, long timeStamp, boolean isKeyFrame, byte[] data);

    public abstract void release();

    /** Tells listeners that the device's picture changed. */
    public abstract void notifyToUpdate(String deviceId);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        String otherTag = ((AbstractObtainFrameTask<?>) o).getTag();
        return getTag() != null && getTag().equals(otherTag);
    }

    @Override
    public int hashCode() {
        return getTag() == null ? 0 : getTag().hashCode();
    }
}
