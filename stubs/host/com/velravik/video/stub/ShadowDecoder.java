/*
 * Tracks the picture size from the key frames that StandInMedia.keyFrameSize reports, and marks
 * one frame ready per consumed buffer once a width is known. decodeFrameToDirectBuffer clears that
 * ready flag and fills width*height*4 bytes of opaque grey 4-byte pixels, whose shade rises by 8
 * per frame, plus Y bytes of that shade and chroma bytes of 128. Recording needs a known size.
 * stopRecordv, which destroy also calls, patches the mdat size at offset 24 as the file length
 * minus 24, so a 1,032-byte file gives 1,008.
 */
package com.velravik.video.stub;

import com.velravik.video.jni.Decoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Stand-in for the native H.264/H.265 decoder and MP4 recorder behind Decoder. It decodes nothing:
 * a frame of StandInMedia's format yields a plain picture of the size its last key frame gave, and
 * a recording writes an MP4 box layout (ftyp, then an mdat holding the raw YUV pictures and PCM
 * written to it) at the path asked for.
 */
@Implements(Decoder.class)
public class ShadowDecoder {
    private int mWidth = -1;
    private int mHeight = -1;
    private boolean mFrameReady;
    private boolean mDestroyed;
    private int mFrames;
    private byte[] mPicture;
    private RandomAccessFile mRecordFile;

    @Implementation
    protected void nativeInit(int type) {
    }

    @Implementation
    protected void setFormat(int format) {
    }

    @Implementation
    protected boolean canUse() {
        return !mDestroyed;
    }

    @Implementation
    protected synchronized void destroy() {
        mDestroyed = true;
        stopRecordv();
    }

    @Implementation
    protected int consumeNalUnitsFromDirectBuffer(ByteBuffer buffer, int size, long timeStamp, boolean isKeyFrame) {
        int[] picture = StandInMedia.keyFrameSize(buffer, size);
        if (picture != null) {
            mWidth = picture[0];
            mHeight = picture[1];
        }
        mFrameReady = mWidth > 0;
        return size;
    }

    @Implementation
    protected boolean isFrameReady() {
        return mFrameReady;
    }

    @Implementation
    protected int getWidth() {
        return mWidth;
    }

    @Implementation
    protected int getHeight() {
        return mHeight;
    }

    @Implementation
    protected int getOutputByteSize() {
        return mWidth > 0 ? mWidth * mHeight * 4 : -1;
    }

    @Implementation
    protected void changeResolution() {
    }

    /**
     * An opaque grey picture whose shade changes with every frame, and its YUV planes.
     */
    @Implementation
    protected long decodeFrameToDirectBuffer(ByteBuffer out, int offset, ByteBuffer yuv, int yuvOffset) {
        if (!mFrameReady) {
            return -1;
        }
        mFrameReady = false;
        int size = mWidth * mHeight * 4;
        if (mPicture == null || mPicture.length != size) {
            mPicture = new byte[size];
        }
        byte shade = (byte) (mFrames++ * 8);
        for (int i = 0; i < size; i += 4) {
            mPicture[i] = shade;
            mPicture[i + 1] = shade;
            mPicture[i + 2] = shade;
            mPicture[i + 3] = (byte) 0xff;
        }
        ByteBuffer target = out.duplicate();
        target.position(offset);
        target.put(mPicture, 0, size);
        if (yuv != null) {
            int yuvSize = Math.min(mWidth * mHeight * 3 / 2, yuv.capacity() - yuvOffset);
            ByteBuffer planes = yuv.duplicate();
            planes.position(yuvOffset);
            for (int i = 0; i < yuvSize; i++) {
                planes.put(i < mWidth * mHeight ? shade : (byte) 128);
            }
        }
        return size;
    }

    @Implementation
    protected ByteBuffer allocDecodeBuffer(int size) {
        return ByteBuffer.allocateDirect(size);
    }

    @Implementation
    protected void freeDecodeBuffer(ByteBuffer buffer) {
    }

    /**
     * Returns 1 (the caller writes the pictures) once a picture size is known, 0 before.
     */
    @Implementation
    protected synchronized int startRecordv(String filePath, int fps, int sampleRate, int channel, int sampleBit, int width, int height) {
        if (mWidth <= 0) {
            return 0;
        }
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            mRecordFile = new RandomAccessFile(file, "rw");
            mRecordFile.setLength(0);
            mRecordFile.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'a', 'v', 'c', '1'});
            mRecordFile.write(new byte[]{0, 0, 0, 8, 'm', 'd', 'a', 't'});
            return 1;
        } catch (IOException e) {
            mRecordFile = null;
            return -1;
        }
    }

    @Implementation
    protected synchronized void writeVideoData(byte[] yuv) {
        append(yuv);
    }

    @Implementation
    protected synchronized void writeAudioDatav(byte[] pcm) {
        append(pcm);
    }

    private void append(byte[] data) {
        if (mRecordFile != null && data != null) {
            try {
                mRecordFile.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the mdat size and closes the file.
     */
    @Implementation
    protected synchronized void stopRecordv() {
        if (mRecordFile == null) {
            return;
        }
        try {
            long mdatSize = mRecordFile.length() - 24;
            mRecordFile.seek(24);
            mRecordFile.writeInt((int) mdatSize);
            mRecordFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mRecordFile = null;
    }
}
