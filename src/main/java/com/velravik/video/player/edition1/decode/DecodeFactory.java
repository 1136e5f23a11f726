/*
 * Singleton that builds a panorama image from one device's AV stream. putData hands AvData to a
 * DecoderHelper, whose onDecodedData callback delivers decoded pixels to render. render writes
 * each frame to a file named by its timestamp in a per-device directory and passes that path to
 * PanoManager.process. When the timestamp equals VelravikApplication.panoNum, stop releases the
 * decoder, has PanoManager.destroy write pre.jpg, recompresses that file as out.jpg and reports it
 * through OnPanoramaResultCallback. start must run before putData, because it sets mDir and
 * recreates the decoder after a stop.
 */
package com.velravik.video.player.edition1.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.decode.DecoderHelper;
import com.minoto.panorama.PanoManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class DecodeFactory implements OnDecodedDataCallback
{
    private static volatile DecodeFactory instance = null;
    private Context                       mContext;
    private DecoderHelper                 decoderHelper;
    private String                        mDeviceId;
    private static final String VelravikDir = "Velravik";
    private Bitmap  mRenderBitmap;
    private String  mDir;
    private DecodeFactory(Context context)
    {
        mContext = context;
        decoderHelper = new DecoderHelper(mContext, 1);

        decoderHelper.setNeedMaxCache(true);
        decoderHelper.setOnDecodedDataCallback(this);
    }

    /**
     * Double-checked creation; the volatile field makes the fully built instance visible to other
     * threads, and only the first caller's context is kept.
     */
    public static DecodeFactory getInstance(Context ctx)
    {
        if (instance == null) {
            synchronized (DecodeFactory.class) {
                if (instance == null) {
                    instance = new DecodeFactory(ctx);
                }
            }
        }
        return instance;
    }

    public void start(String deviceId)
    {
        this.mDeviceId = deviceId;
        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setDrawPanoramaCache("drawPanorama初始化全景绘制，创建线程池");
        // stop sets the helper to null, so a later start builds a new one with the same settings
        // as the constructor.
        if(decoderHelper == null){
            decoderHelper = new DecoderHelper(mContext, 1);
            decoderHelper.setNeedMaxCache(true);
            decoderHelper.setOnDecodedDataCallback(this);
        }
        decoderHelper.start();
        PanoManager.init();
        deviceLogReportCache.setDrawPanoramaCache("drawPanoramainit全景库");
        // Frames for one device are stored under external storage in Velravik, then the user name,
        // then the device id.
        mDir = Environment.getExternalStorageDirectory() + File.separator + VelravikDir + File.separator + VelravikApplication.get().getUsername() + File.separator+deviceId;
        File file = new File(mDir);
        if (!file.exists() || !file.isDirectory()){
            file.mkdirs();
            deviceLogReportCache.setDrawPanoramaCache("drawPanorama如果已存在全景图目录，则先删除");
        }
        if(onPanoramaResultCallback != null){
            onPanoramaResultCallback.onPanoramaStart();
        }
    }

    public void stop(){
        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setDrawPanoramaCache("drawPanorama全景绘制  stop ");
        // Because stop sets the helper to null, a repeated stop returns here early, and the
        // success callback fires at most once per start.
        if (decoderHelper == null) {
            return;
        }
        decoderHelper.release();
        decoderHelper.setOnDecodedDataCallback(null);
        decoderHelper = null;
        String pathname = mDir + File.separator + "pre.jpg";
        // PanoManager.destroy is given the pre.jpg path, which dealBitMap then reads back.
        PanoManager.destroy(pathname);
        deviceLogReportCache.setDrawPanoramaCache("drawPanorama全景绘制stop，传入文件地址给库存储图片");
        String newPathName = dealBitMap(pathname);
        if(onPanoramaResultCallback != null){
            onPanoramaResultCallback.onPanoramaSuccess(newPathName);
            deviceLogReportCache.setDrawPanoramaCache("drawPanorama全景绘制结束，回调成功结果  onPanoramaResultCallback.onPanoramaSuccess(pathname)");
        }
    }
    /**
     * Recompresses pre.jpg as JPEG at quality 50 into out.jpg in the same directory. If the source
     * cannot be decoded, the out.jpg path is still returned, though nothing was written to it in
     * this call.
     */
    public String dealBitMap(String pathname) {
        String newPathName = mDir + File.separator + "out.jpg";
        LogUtil.e("pano", "dealBitMap");
        File f = new File(newPathName);
        Bitmap smallBitmap = BitmapFactory.decodeFile(pathname);
        if (smallBitmap == null) {
            return newPathName;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            LogUtil.e("pano", "smallBitmap compress");
            out.flush();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return  newPathName;
    }

    public void putData(String deviceId, AvData avData)
    {
        DeviceLogReportCache.getInstance().setDrawPanoramaCache("drawPanorama registerPanorama" +
                " "+ " drawPanorama parseParam 处理数据  putData 给队列写数据");
        // Reads the field once into a local, so a concurrent stop that nulls it cannot cause a
        // null dereference between the check and the call.
        DecoderHelper helper = decoderHelper;
        if (helper != null) {
            helper.onDistributeAvData(deviceId, avData);
        }
    }

    @Override
    public void onDecodedData(int channelNo, long timeStamp, int intoType, int outType, ByteBuffer data, int
            width, int height)
    {
        render(timeStamp,width, height, data);
        DeviceLogReportCache.getInstance().setDrawPanoramaCache("drawPanorama mDecodedDataCallback != null" +
                "   onDecodedData  render(timeStamp, width, height, data)");
        LogUtil.d("getPanoramaPath", "upload start");
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private synchronized void render(long timestamp, int width, int height, ByteBuffer data) {
            try {
                if (data != null) {
                    // rewind sets the position to 0 so copyPixelsFromBuffer reads from the start.
                    // For ARGB_8888 it needs at least width*height*4 bytes remaining; otherwise it
                    // throws, and the catch below skips the frame.
                    data.rewind();
                    mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    if (mRenderBitmap != null) {
                        mRenderBitmap.copyPixelsFromBuffer(data);
                    }
                    // Each frame goes to <timestamp>.jpg under mDir and is encoded as PNG at full
                    // quality by writeDataIntoFile; a repeated timestamp overwrites the earlier
                    // file.
                    String pathname = mDir + File.separator + String.valueOf(timestamp) + ".jpg";
                    File file = new File(pathname);
                    if(!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    writeDataIntoFile(file, mRenderBitmap);
                    // The second argument is true only for timestamp 1.
                    PanoManager.process(pathname, timestamp == 1);
                    if(onPanoramaResultCallback != null){
                        onPanoramaResultCallback.onPanoramaProgress(pathname,(int)timestamp);
                    }
                    // the last expected frame ends the panorama
                    if(timestamp == VelravikApplication.panoNum){
                        // stop runs on the rendering thread while this method's lock is still
                        // held.
                        stop();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After a failure the thread pauses 5 ms before returning to the decoder.
                SystemClock.sleep(5);
            } finally {
                if (mRenderBitmap != null) {
                    // Recycling frees the bitmap's pixel memory right away, since a new bitmap is
                    // allocated for every frame.
                    mRenderBitmap.recycle();
                }
                mRenderBitmap = null;
                System.gc();
            }
    }


    private void writeDataIntoFile(File file, Bitmap bitmap) {
        if (file == null) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Close errors are only printed, so they never replace the outcome of the write.
     */
    private static void closeQuietly(FileOutputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    OnPanoramaResultCallback onPanoramaResultCallback;
    public void setOnPanoramaResultCallback(OnPanoramaResultCallback onPanoramaResultCallback){
        this.onPanoramaResultCallback = onPanoramaResultCallback;
    }

    /**
     * onPanoramaStart is called from start, onPanoramaProgress once per rendered frame with the
     * timestamp as progress, and onPanoramaSuccess from stop; onPanoramaFailure is not called in
     * this class.
     */
    public interface OnPanoramaResultCallback{
        /**
         * 开始全景
         */
        void onPanoramaStart();
        /**
         * 成功
         * @param pathname
         */
        void onPanoramaSuccess(String pathname);

        /**
         * 失败
         * @param erroeCode
         */
        void onPanoramaFailure(int erroeCode);

        /**
         * 回调进度
         * @param path
         * @param progress
         */
        void onPanoramaProgress(String path, int progress);
    }
}
