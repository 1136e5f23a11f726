package com.velravik.video.jni;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Binding to the native H.264/H.265 decoder and its MP4 recorder. A decoder takes encoded frames
 * from a direct buffer (the bytes from index 0), reports when a picture is ready and copies it out
 * in the format set with setFormat (2: RGBA, four bytes a pixel), optionally with its YUV 4:2:0
 * planes. While recording, the Java side feeds YUV pictures and PCM audio to the native writer.
 */
public class Decoder {
    static {
        System.loadLibrary("velravik_decoder");
    }

    /**
     * Frames and audio handed out by the native recorder.
     */
    public interface OnRecordFrameCallback {
        void onRecordFrameCallback(int width, int height, byte[] data);

        void onRecordFrameCallback(long recvData);

        int onRecordAudioFrameCallback(byte[] data);
    }

    /**
     * @param type the encoding of the frames to decode (the device's DataCode value)
     */
    public Decoder(Context context, int type) {
        nativeInit(type);
    }

    private native void nativeInit(int type);

    public native void setFormat(int format);

    /** False once the native decoder failed; it must then be destroyed and made again. */
    public native boolean canUse();

    public native void destroy();

    public native int consumeNalUnitsFromDirectBuffer(ByteBuffer buffer, int size, long timeStamp, boolean isKeyFrame);

    public native boolean isFrameReady();

    /** -1 until a picture size is known. */
    public native int getWidth();

    public native int getHeight();

    /** Bytes of one output picture, -1 until its size is known. */
    public native int getOutputByteSize();

    public native void changeResolution();

    /**
     * Copies the ready picture to out from offset, and its YUV planes to yuv when not null.
     * Returns the bytes written to out, or -1.
     */
    public native long decodeFrameToDirectBuffer(ByteBuffer out, int offset, ByteBuffer yuv, int yuvOffset);

    public native ByteBuffer allocDecodeBuffer(int size);

    public native void freeDecodeBuffer(ByteBuffer buffer);

    /**
     * Opens an MP4 file for the decoded stream. Returns 1 when the Java side writes the YUV
     * pictures with writeVideoData, 0 when the recorder takes them itself.
     */
    public native int startRecordv(String filePath, int fps, int sampleRate, int channel, int sampleBit, int width, int height);

    public native void writeVideoData(byte[] yuv);

    public native void writeAudioDatav(byte[] pcm);

    public native void stopRecordv();
}
