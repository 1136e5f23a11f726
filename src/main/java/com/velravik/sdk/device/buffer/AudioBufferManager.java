package com.velravik.sdk.device.buffer;

import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.constant.DataCode;

import java.util.ArrayDeque;

/**
 * Jitter buffer for received audio. The first packet after a reset sets the standard frame delay,
 * the play time of one packet from its codec and size; read() then hands out at most one packet
 * per delay, a quarter faster while packets pile up and a quarter slower when the buffer runs low,
 * so that bursty delivery plays evenly. When full, the oldest packet is dropped.
 */
public class AudioBufferManager {
    private static final int CAPACITY = 100;
    private static final int HIGH_WATER = 10;
    private static final int LOW_WATER = 2;
    /**
     * 8 kHz mono: PCM has 16 bytes per ms, G.711 8; an AAC frame of 1024 samples at 16 kHz
     * lasts 64 ms.
     */
    private static final int PCM_BYTES_PER_MS = 16;
    private static final int G711_BYTES_PER_MS = 8;
    private static final long AAC_FRAME_MS = 64;

    private final ArrayDeque<MediaDataPacket> packets = new ArrayDeque<>();
    private long standardFrameDelayNs = -1;
    private long lastReadNs = -1;

    public synchronized boolean hasInitStandardFrameDelay() {
        return standardFrameDelayNs != -1;
    }

    public synchronized void initStandardFrameDelay(DataCode code, int size) {
        long ms;
        if (code == DataCode.AAC) {
            ms = AAC_FRAME_MS;
        } else if (code == DataCode.G711A || code == DataCode.G711U) {
            ms = size / G711_BYTES_PER_MS;
        } else {
            ms = size / PCM_BYTES_PER_MS;
        }
        standardFrameDelayNs = ms * 1000000L;
    }

    public synchronized void resetStandardFrameDelay() {
        standardFrameDelayNs = -1;
        lastReadNs = -1;
    }

    public synchronized void write(MediaDataPacket packet) {
        if (packets.size() >= CAPACITY) {
            packets.poll();
        }
        packets.offer(packet);
    }

    /**
     * Null while the next packet is not due yet.
     */
    public synchronized MediaDataPacket read() {
        long now = System.nanoTime();
        long delay = standardFrameDelayNs;
        if (packets.size() > HIGH_WATER) {
            delay = delay * 3 / 4;
        } else if (packets.size() <= LOW_WATER) {
            delay = delay * 5 / 4;
        }
        if (lastReadNs != -1 && now - lastReadNs < delay) {
            return null;
        }
        lastReadNs = now;
        return packets.poll();
    }

    public synchronized boolean isEmpty() {
        return packets.isEmpty();
    }

    public synchronized void clear() {
        packets.clear();
        lastReadNs = -1;
    }
}
