package com.fenvaren.ddp;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A fixed pool of buffers passed between one producer and one consumer. The producer takes a free
 * buffer, fills it and puts it; the consumer gets the filled buffers in order and hands each back
 * to the free side when done.
 */
public class SyncQueue<T> {
    private final ArrayBlockingQueue<T> mFree;
    private final ArrayBlockingQueue<T> mFilled;

    public SyncQueue(int capacity) {
        mFree = new ArrayBlockingQueue<>(capacity);
        mFilled = new ArrayBlockingQueue<>(capacity);
    }

    /**
     * Returns a free buffer, or null when none frees up within timeoutMs.
     */
    public T producerGet(long timeoutMs) {
        try {
            return mFree.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void producerPut(T item) {
        mFilled.offer(item);
    }

    /**
     * Returns the oldest filled buffer, or null when none arrives within timeoutMs.
     */
    public T consumerGet(long timeoutMs) {
        try {
            return mFilled.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void consumerPut(T item) {
        mFree.offer(item);
    }

    /**
     * Drops the filled data: every filled buffer goes back to the free side.
     */
    public void reset() {
        mFilled.drainTo(mFree);
    }
}
