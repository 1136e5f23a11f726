package com.velravik.sdk.device;

/**
 * Decodes device audio (G.711, AAC...) to PCM in the native library. One decoder is open at a
 * time, for the DataCode value last opened.
 */
public class AudioCodec {
    private long mHandle;
    private int mCodec = -1;

    public boolean isDecoderInited(int codec) {
        return mHandle != 0 && mCodec == codec;
    }

    public void openDecoder(int codec) {
        closeDecoder();
        mHandle = native_open(codec);
        mCodec = codec;
    }

    /**
     * Frees the native decoder; the next openDecoder opens a new one.
     */
    public void closeDecoder() {
        if (mHandle != 0) {
            native_close(mHandle);
            mHandle = 0;
            mCodec = -1;
        }
    }

    /**
     * Returns the number of PCM bytes written to out, or -1 when the frame was not decoded.
     */
    public int decode(byte[] in, int inSize, byte[] out) {
        return mHandle == 0 ? -1 : native_decode(mHandle, in, inSize, out);
    }

    private native long native_open(int codec);

    private native int native_decode(long handle, byte[] in, int inSize, byte[] out);

    private native void native_close(long handle);
}
