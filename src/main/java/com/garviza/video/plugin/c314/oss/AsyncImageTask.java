package com.garviza.video.plugin.c314.oss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one picture ("http://" is added to a bare "bucket.host/object" path) and shows it in
 * an ImageView: the default image while it loads, the fail image when it can't be had. Run by
 * OssImageTaskQueue.
 */
public class AsyncImageTask implements Runnable {
    private static final String TAG = "AsyncImageTask";
    private final ImageView imageView;
    private final String url;
    private int failImage;

    public AsyncImageTask(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public void setDefaultImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setFailImage(int resId) {
        failImage = resId;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        Request request = new Request.Builder().url(url.startsWith("http") ? url : "http://" + url).build();
        try (Response response = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT).newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "download failed " + e.getMessage());
        }
        final Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else if (failImage != 0) {
                    imageView.setImageResource(failImage);
                }
            }
        });
    }
}
