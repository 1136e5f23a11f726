package com.garviza.video.plugin.c314.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class GetFaceThumbTask {
    private static final String TAG = "GetFaceThumbTask";
    private String bucket;
    private String host;
    private String object;
    private String path;
    private final String attPath;

    Bitmap encryptedFile;
    private OSSClient ossClient;
    private OkHttpClient okHttpClient;
    private Context mContext;

    public GetFaceThumbTask(Context context, String attPath) {
        this.mContext = context;
        this.attPath = attPath;
    }

    public Bitmap startDownload() {
        if (TextUtils.isEmpty(attPath)) {
            return null;
        }
        try {
            okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
            // Only the first dot and the first slash are used, so a.b.c/d/e gives bucket a, host
            // b.c and object d/e.
            int pos1 = attPath.indexOf(".");          //从0开始,如果没有该字符,返回-1
            int pos2 = attPath.indexOf("/");
            // With no dot, or with a slash before the first dot, substring throws and the catch
            // below returns null.
            bucket = attPath.substring(0, pos1);
            host = attPath.substring(pos1 + 1, pos2);
            object = attPath.substring(pos2 + 1);
            path = "http://" + attPath;

            LogUtil.e(TAG, "\nhost:" + host + "\nbucket:" + bucket + "\nobject:" + object);
            LogUtil.e(TAG, "path: " + path);
        } catch (Exception e) {
            LogUtil.i("failed to parse att_path:" + e.getMessage());
            return null;
        }
        return download();
    }

    private Bitmap download() {
        LogUtil.e(TAG, "->开始下载");
        InputStream inputstream = null;
        BufferedOutputStream striperStream = null;
        Response response = null;
        Bitmap bitmap = null;

        LogUtil.e(TAG, "->停止下载");
        if (inputstream != null) {
            try {
                inputstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (striperStream != null) {
            try {
                striperStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (response != null) {
            response.close();
        }

        return bitmap;
    }
}
