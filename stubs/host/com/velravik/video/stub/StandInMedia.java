package com.velravik.video.stub;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in media format shared by the stand-in camera, the stand-in platform and the stand-ins of
 * the native decoder and cloud player (no codec is rebuilt).
 *
 * A video frame is an Annex-B NAL unit: start code 00 00 00 01, a NAL header byte (0x65 for a key
 * frame, 0x41 otherwise), then the picture width and height as big-endian 16-bit numbers, a
 * 32-bit sequence number, and filler up to the frame's size. The stand-in decoder takes the
 * picture size from the last key frame.
 *
 * A cloud record is a run of records, each 'V' or 'A', a key flag byte, an 8-byte timestamp, a
 * 4-byte length and the payload, followed by the 2 KB tail the download helper reads: byte 1 the
 * audio codec, byte 2 the video codec, bytes 24-27 the little-endian start offset (0).
 */
public class StandInMedia {
    public static final int CLOUD_TAIL_SIZE = 2 * 1024;
    public static final int VIDEO_CODEC_H264 = 2;
    public static final int AUDIO_CODEC_G711A = 101;

    public static byte[] videoFrame(int width, int height, boolean keyFrame, int sequence, int size) {
        byte[] frame = new byte[Math.max(size, 13)];
        ByteBuffer buffer = ByteBuffer.wrap(frame);
        buffer.putInt(1).put((byte) (keyFrame ? 0x65 : 0x41)).putShort((short) width).putShort((short) height).putInt(sequence);
        return frame;
    }

    /**
     * The width and height a key frame carries, read from the first size bytes of buffer (from
     * index 0), or null for another frame.
     */
    public static int[] keyFrameSize(ByteBuffer buffer, int size) {
        if (size < 13 || buffer.getInt(0) != 1 || (buffer.get(4) & 0x1f) != 5) {
            return null;
        }
        return new int[]{buffer.getShort(5) & 0xffff, buffer.getShort(7) & 0xffff};
    }

    /**
     * A cloud record of the given number of frames at 25 fps, a key frame every 25th, each with
     * 40 ms of A-law silence.
     */
    public static byte[] cloudRecord(int width, int height, int frames, long startTime) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            long time = startTime + i * 40L;
            record(out, 'V', i % 25 == 0, time, videoFrame(width, height, i % 25 == 0, i, 512));
            byte[] silence = new byte[320];
            java.util.Arrays.fill(silence, (byte) 0xd5);
            record(out, 'A', false, time, silence);
        }
        byte[] tail = new byte[CLOUD_TAIL_SIZE];
        tail[1] = (byte) AUDIO_CODEC_G711A;
        tail[2] = (byte) VIDEO_CODEC_H264;
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    private static void record(ByteArrayOutputStream out, char kind, boolean key, long time, byte[] payload) {
        ByteBuffer header = ByteBuffer.allocate(14);
        header.put((byte) kind).put((byte) (key ? 1 : 0)).putLong(time).putInt(payload.length);
        out.write(header.array(), 0, 14);
        out.write(payload, 0, payload.length);
    }
}
