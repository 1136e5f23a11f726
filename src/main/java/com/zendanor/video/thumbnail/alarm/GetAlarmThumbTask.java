/*
 * Produces one alarm thumbnail per task id and reports it with an ACTION_RESULT broadcast carrying
 * the id, a result code and a message. run checks only the disk cache and records in
 * bitmapObtained whether a bitmap was found; decode is protected, for subclasses to feed frames.
 * decode lazily builds a native decoder, copies each frame into a native direct buffer, and once a
 * frame is ready copies the decoded pixels into a Bitmap that goes to the memory and disk caches.
 * A limit of 200 frames or 10 seconds ends the attempt with a failure broadcast, and each SUCCESS
 * or FAILED return first destroys the decoder and frees its buffers.
 */
package com.zendanor.video.thumbnail.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velravik.cloud.utils.DensityConverter;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.Decoder;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ImageResizer;
import com.zendanor.video.thumbnail.ThumbTask;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 抽象类
 *
 * 获取报警截图：先查磁盘缓存，没有则由子类送入视频帧进行本地解码，
 * 解码成功后写入内存缓存和磁盘缓存，并通过广播通知结果
 */

public abstract class GetAlarmThumbTask extends ThumbTask {

    public static final String ACTION_RESULT = "ACTION_RESULT";

    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";

    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";

    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";

    /**
     * Codes returned by decode; SUCCESS and FAILED also go out as EXTRA_RESULT_CODE.
     */
    public static final int SUCCESS = 0;

    public static final int FAILED = 1;

    public static final int GOON = 2;

    private static final int MAX_DECODE_COUNT = 200;

    private static final int MAX_TIME_SPEND = 10;

    /**
     * Target size in pixels for the disk-cache lookup, converted from dp with the application
     * context.
     */
    public static final int REQ_WIDTH = DensityConverter.dp2px(BaseApplication.mContext,287);

    public static final int REQ_HEIGHT = DensityConverter.dp2px(BaseApplication.mContext,161.4f);

    private static final String TAG = "GetAlarmThumbTask";

    protected final Context context;

    protected boolean bitmapObtained;

    private BitmapLoader bitmapLoader;

    private Decoder decoder;

    /**
     * Counts decode calls over the task's life; the 201st call fails.
     */
    private int frames = 0;

    /**
     * Wall-clock time of the first decode call, or 0 before any call.
     */
    private long time = 0;

    private static final int DEFAULT_BUFFER_SIZE = 100000;

    private ByteBuffer mPreDecodeByteBuffer = null;

    private ByteBuffer mDecodedByteBuffer = null;


    protected GetAlarmThumbTask(Context context, String id, long priority){
        super(id,priority);
        this.context = context;
        bitmapLoader = BitmapLoader.getInstance(context);
    }

    /**
     * The decoder is built once per task, so later calls ignore decodeType until destroyDecoder
     * resets it.
     */
    private void initDecoder(int decodeType) {
        if (decoder == null) {
            decoder = new Decoder(context, decodeType);
            decoder.setFormat(2);
        }
    }

    /**
     * The buffers are freed through the decoder before it is destroyed, because freeDecodeBuffer
     * is a decoder call.
     */
    protected void destroyDecoder() {

        if (mPreDecodeByteBuffer != null) {
            decoder.freeDecodeBuffer(mPreDecodeByteBuffer);//注意：必须调用此方法才会释放快照缓冲区，否则native内存会占用过多
            mPreDecodeByteBuffer = null;
        }
        if (mDecodedByteBuffer != null) {
            decoder.freeDecodeBuffer(mDecodedByteBuffer);//注意：必须调用此方法才会释放快照缓冲区，否则native内存会占用过多
            mDecodedByteBuffer = null;
        }
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    /**
     * Returns SUCCESS once a bitmap step finished, FAILED after a limit was hit or the bitmap could not be made (failure
     * broadcast, decoder destroyed), GOON when more frames are needed. decodeType matters only
     * when the decoder is created.
     */
    protected int decode(int decodeType, long timeStamp, boolean isKeyFrame, byte[] data) {

        initDecoder(decodeType);

        frames++;

        if(frames > MAX_DECODE_COUNT){
            failed("解码帧数超过：" + MAX_DECODE_COUNT);
            destroyDecoder();
            return FAILED;
        } else if(time == 0){
            time = System.currentTimeMillis();
        }else{
            long spendTime = System.currentTimeMillis()-time;
            if(spendTime >= MAX_TIME_SPEND*1000){
                failed("解码时间超过：" + MAX_TIME_SPEND + "秒");
                destroyDecoder();
                return FAILED;
            }
        }

        // Grows or rewinds the buffer so that put writes the frame from position 0.
        mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, data.length);
        mPreDecodeByteBuffer.put(data);
        LogUtil.e("GetAlarmThumbTaskVer3","GetAlarmThumbTaskVer3,  alarmTag = " +getId() +";" + "decode frame");
        // Passes data.length because the buffer can be larger than this frame.
        decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, data.length, timeStamp, isKeyFrame);

        if (decoder.isFrameReady()) {
            LogUtil.e("GetAlarmThumbTaskVer3","GetAlarmThumbTaskVer3,  alarmTag = " +getId() +";" + "decode success!");
            int bufferSize = decoder.getOutputByteSize();
            int targetWidth = decoder.getWidth();
            int targetHeight = decoder.getHeight();
            // The decoder reports -1 for size or dimensions it cannot give; then the frame is
            // skipped and GOON returned with the decoder kept.
            if (bufferSize != -1 && targetHeight != -1 && targetWidth != -1) {
                mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, bufferSize);

                if (decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0) != -1) {

                    ((Buffer) mDecodedByteBuffer).position(0);

                    try {
                        LogUtil.e("GetAlarmThumbTaskVer3","GetAlarmThumbTaskVer3,  alarmTag = " +getId() +";" + "createBitmap before");
                        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                        LogUtil.e("GetAlarmThumbTaskVer3","GetAlarmThumbTaskVer3,  alarmTag = " +getId() +";" + "createBitmap end");
                        successAndDiskCache(bitmap);
                    } catch (OutOfMemoryError e) {
                        failed("创建Bitmap内存不足");
                        destroyDecoder();
                        return FAILED;
                    }
                    // Reached only when the bitmap was made.
                    destroyDecoder();
                    return SUCCESS;
                }
            }
            // A ready frame whose sizes or decode step failed still asks for more frames.
            return GOON;
        }
        return GOON;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // A cache hit broadcasts SUCCESS without any decoding; a miss only clears bitmapObtained.
        Bitmap bitmap = bitmapLoader.getBitmapFromDiskCache(id, REQ_WIDTH ,REQ_HEIGHT);
        if(bitmap != null){
            success();
            bitmapObtained = true;
        } else {
            bitmapObtained = false;
        }
    }



    protected void failed(String errInfo) {
        sendResult(FAILED, errInfo);
    }

    private void success() {
        LogUtil.e("GetAlarmThumbTaskVer3","GetAlarmThumbTaskVer3,  alarmTag = " +getId() +";" + "bitmap success");
        sendResult(SUCCESS, "");
    }

    /**
     * The memory cache gets the resized copy and the disk cache the original. The success
     * broadcast goes out only when the resized copy is not null.
     */
    private void successAndDiskCache(Bitmap bitmap) {
        ImageResizer ir = new ImageResizer();
        Bitmap finBitmap = ir.changeBitmapSize(bitmap, bitmap.getWidth(), bitmap.getHeight());
        bitmapLoader.addBitmapToMemoryCacheByUrl(id,finBitmap);
        if(finBitmap != null){
            success();
        }

        bitmapLoader.putBitmapToDiskCache(id, bitmap);
        LogUtil.e("GetAlarmThumbTaskVer3","GetAlarmThumbTaskVer3,  alarmTag = " +getId() +";" +"successAndDiskCache");
    }

    private void sendResult(int code, String data) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_RESULT_ID, id);
        intent.putExtra(EXTRA_RESULT_CODE, code);
        intent.putExtra(EXTRA_RESULT_DATA, data);
        context.sendBroadcast(intent);
    }

    /**
     * Allocates when there is no buffer, replaces it when too small, and otherwise rewinds it.
     * Example: capacity 100000 and a 120000-byte frame frees the old buffer and allocates 120000.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer byteBuffer, int dataSize) {
        if (byteBuffer == null) {
            byteBuffer = decoder.allocDecodeBuffer(dataSize);
        } else if (byteBuffer.capacity() < dataSize) {
            if (decoder != null) {
                decoder.freeDecodeBuffer(byteBuffer);
            }
            byteBuffer = decoder.allocDecodeBuffer(dataSize);
        } else {
            ((Buffer) byteBuffer).rewind();
        }
        return byteBuffer;
    }


}
