package com.garviza.video.plugin.c314.oss;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs picture downloads one after another on a background thread, in the order they are added.
 */
public class OssImageTaskQueue {
    private static OssImageTaskQueue instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized OssImageTaskQueue getInstance() {
        if (instance == null) {
            instance = new OssImageTaskQueue();
        }
        return instance;
    }

    public void addTask(AsyncImageTask task) {
        executor.execute(task);
    }
}
