/*
 * Keeps one process-wide manager for device thumbnail frame tasks, created lazily by getInstance
 * or swapped in by setSingleInstance, while Builder makes separate instances with a chosen max
 * size. The max-size, execution and completion overrides pass straight to
 * BaseObtainFrameTaskManager. Only release differs: it empties the running-task list inherited
 * from the base class and does nothing else.
 */
package com.zendanor.video.task.obtianDeviceThumb;

import com.zendanor.video.task.BaseObtainFrameTaskManager;

/**
 * 设备截图抓取任务的管理器，做并发控制。
 */
public class PreObtainDeviceThumbTaskManager extends BaseObtainFrameTaskManager<PreObtainDeviceThumbTask> {

    //单例
    private static volatile PreObtainDeviceThumbTaskManager mInstance;

    //CONSTRUT METHOD PRIVATE
    private PreObtainDeviceThumbTaskManager() {
    }

    //GET SINGLE INSTANCE
    public static PreObtainDeviceThumbTaskManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check under the class
        // lock stops two first callers from each building one, and the volatile field makes the
        // finished object visible to other threads.
        if (mInstance == null) {
            synchronized (PreObtainDeviceThumbTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new PreObtainDeviceThumbTaskManager();
                }
            }
        }
        return mInstance;
    }

    //SET SINGLE INSTANCE
    public static void setSingleInstance(PreObtainDeviceThumbTaskManager instance){
        // Replaces whatever getInstance returns. Passing null makes the next getInstance call
        // build a fresh default instance.
        mInstance = instance;
    }

    /**************  BUILDER CLASS FROM PARAM *******************/

    public static class Builder {
        //params before build
        private int maxSize;

        //build method
        public Builder setMaxSize(int maxSize) {
            // If this is never called, builder passes the int default of 0 to setMaxSize.
            this.maxSize = maxSize;
            return this;
        }

        //builder
        public PreObtainDeviceThumbTaskManager builder() {
            // Uses the private constructor for a separate instance, which becomes the shared one
            // only if handed to setSingleInstance.
            PreObtainDeviceThumbTaskManager instance = new PreObtainDeviceThumbTaskManager();
            instance.setMaxSize(maxSize);
            return instance;
        }
    }

    //=============================================================================================================
    //                                          重写父类的方法
    //=============================================================================================================

    @Override
    public void setMaxSize(int maxSize) {
        super.setMaxSize(maxSize);
    }

    @Override
    public void executorTask(PreObtainDeviceThumbTask task) {
        super.executorTask(task);
    }

    @Override
    public boolean taskExecuteOver(PreObtainDeviceThumbTask task) {
        return super.taskExecuteOver(task);
    }

    @Override
    public void release() {
        // Guards against the inherited list being null before it is cleared.
        if (mRunningTaskList != null) {
            mRunningTaskList.clear();
        }
    }


}
