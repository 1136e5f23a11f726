package com.velravik.sdk.netport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads that run port probes in the background.
 */
class ExecutorFactory {

    static ExecutorService taskExecutor() {
        return Executors.newCachedThreadPool();
    }
}
