/*
 * Shows a locally stored picture full screen, taking its path from the launching intent, decoding
 * the file on a background handler thread and tracking one- and two-finger touch gestures.
 * startActivity puts the path in the "file_path" extra, and onCreate reads it in initData, which
 * also cuts device_id from the file name. onCreate then wires the views and the gesture detector
 * and calls init to start the decode thread. onTouchEvent and MotionGestureListener share
 * baseValue, startPoint, startMovePoint and currentMode. onDestroy clears hasTranslateData so the
 * decode task leaves its wait loop, and quits the thread's looper.
 */
package com.zendanor.video.localfile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garviza.video.plugin.R;
import com.zendanor.video.base.context.BaseActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 *
 * 本地图片播放界面
 */
public class LocalPictureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full path of the picture, set from the "file_path" extra in initData before onCreate or init
     * read it.
     */
    String filePath;
    /**
     * File-name part between the last "/" and the first "_ch", as cut out by initData.
     */
    String device_id;

    private  ImageView fisherMode;

    private  ImageView fisherLocation;

    /**
     * 缩放模式
     */
    private static final int scaleMode = 1;
    /**
     * 移动模式
     */
    private static final int moveMode = 2;

    /**
     * 记录双点移动时的初始长度<br>
     * 当新长度除以起始长度即得到图片放大后的比例
     */
    private float baseValue;
    /**
     * 点移动时记录起始点
     */
    private PointF startPoint = new PointF();
    /**
     * 用于指定对图片进行了什么操作
     */
    private int currentMode;
    /**
     * 当手势开始时，其图片平移的坐标点X
     */
    private PointF startMovePoint = new PointF();

    /**
     * Created together by init; a non-null decodeHandler marks that the background thread is
     * already running.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    private GestureDetector mGestureDetector;

    private GLSurfaceView surfaceViewMain;

    /**
     * Volatile because onDestroy writes it on the main thread while the decode task reads it on
     * decodeThread.
     */
    private volatile boolean hasTranslateData = true;

    /**
     * The path must go in the "file_path" extra, because initData reads it by that key and calls
     * substring on it at once.
     */
    public static void startActivity(Context context, String filePath) {
        Intent intent = new Intent();
        intent.putExtra("file_path", filePath);
        intent.setClass(context, LocalPictureActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onescreen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the "_mode_" check and before init, since both read filePath.
        initData();
        surfaceViewMain = findViewById(R.id.ep_surface_first);

        //画面模式
        fisherMode = findViewById(R.id.fisher_mode);
        //设备安装模式
        fisherLocation = findViewById(R.id.fisher_install);
        fisherMode.setOnClickListener(this);
        fisherLocation.setOnClickListener(this);

        // Requests an OpenGL ES 2.0 context; GLSurfaceView needs this set before a renderer is
        // attached.
        surfaceViewMain.setEGLContextClientVersion(2);
        mGestureDetector = new GestureDetector(getApplicationContext(), new MotionGestureListener());
        String mode = "";
        // Takes the single character after "_mode_", e.g. "/pics/cam_ch1_mode_3.jpg" gives "3";
        // without the marker, mode stays "".
        if (filePath.contains("_mode_")){
            int first = filePath.indexOf("_mode_") + "_mode_".length();
            mode = filePath.substring(first,first+1);
        }
        init();
    }

    private void initData() {
        filePath = getIntent().getStringExtra("file_path");
        // For "/sdcard/pic/ABC123_ch1.jpg" this gives "ABC123"; the name needs an "_ch" after the
        // last "/", or substring throws StringIndexOutOfBoundsException.
        device_id = filePath.substring(filePath.lastIndexOf("/") + 1,
                filePath.indexOf("_ch"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init(){
        // The null check keeps init from starting a second thread and handler.
        if (decodeHandler == null) {
            decodeThread = new HandlerThread("MainActivity_S");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    InputStream is = null;
                    try {
                        is = new FileInputStream(filePath);
                        Bitmap buf = BitmapFactory.decodeStream(is);
                        // decodeStream returns null when the file is not a decodable image, so
                        // temp is null in that case.
                        byte[] temp = buf != null ? getPixelsBGRA(buf) : null;
                        // Sleeps in 500 ms steps until onDestroy sets hasTranslateData to false;
                        // the input stream stays open until then.
                        while (hasTranslateData){
                            Thread.sleep(500);
                            continue;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Closes the stream after the wait loop ends or the sleep is interrupted.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A two-finger move switches to scale mode and measures the distance between the two
        // pointers.
        if (event.getAction() == MotionEvent.ACTION_MOVE&&event.getPointerCount() ==2) {
            currentMode = scaleMode;

            float xLen = event.getX(0) - event.getX(1);
            float yLen = event.getY(0) - event.getY(1);
            // Pointers at (0,0) and (30,40) give a distance of 50.
            float newValue = (float) Math.sqrt(xLen * xLen + yLen * yLen);
            // Zero means no starting distance yet; onDown resets it, so the first two-finger move
            // of each gesture records the base.
            if (baseValue == 0) {
                baseValue = newValue;
            } else {
                // Changes under 10 pixels are ignored; with base 50 and new 65 the scale is 1.3.
                if ( (newValue - baseValue >= 10)
                        || (newValue - baseValue <= -10)) {
                    float scale = newValue / baseValue;
                }
            }
        } else {
            // Only single-pointer events reach the gesture detector; two-finger events other than
            // moves go nowhere.
            if (event.getPointerCount() <2) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        // Lifting a finger after scaling returns to move mode, so onScroll records positions
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (currentMode == scaleMode)
                currentMode = moveMode;
        }
        // Every touch event is reported as consumed.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the decode task leave its wait loop within about 500 ms.
        hasTranslateData = false;

        if (decodeHandler != null && decodeThread != null){
            // Quitting the looper ends decodeThread once its current task returns.
            decodeThread.getLooper().quit();
        }
    }

    private class MotionGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling is ignored while a two-finger scale is in progress.
            if (currentMode == scaleMode)
                return true;

            float x = e2.getX();
            float y = e2.getY();
            // Keeps the latest finger position as the new start of the pan.
            startMovePoint.x = x;
            startMovePoint.y = y;

            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // onDown starts each gesture: the zero baseValue makes the next two-finger move record
            // a fresh base, and both points begin at the touch.
            baseValue = 0;
            startPoint.x = startMovePoint.x = e.getX();
            startPoint.y = startMovePoint.y = e.getY();
            return true;
        }

    }

    /**
     * Returns a copy of the bitmap's pixel bytes in its own in-memory layout; a 100x50 ARGB_8888
     * bitmap gives 20000 bytes, and ByteBuffer.allocate gives a heap buffer, so array() is
     * available.
     */
    public byte[] getPixelsBGRA(Bitmap image) {
        // calculate how many bytes our image consists of
        int bytes = image.getByteCount();
        ByteBuffer buffer = ByteBuffer.allocate(bytes); //Create a new buffer
        image.copyPixelsToBuffer(buffer); //Move the byte data to the buffer

        return buffer.array(); //Get the underlying array containing the data.
    }
}
