/*
 * Resolves per-account cache directories, and saves and finds record thumbnails in them as
 * <pushId>.png files. saveRecordThumb and getRecordThumbPath both go through getCacheDir(String),
 * so a thumbnail written by one is found by the other only for the same account and pushId. That
 * directory sits under external storage when it is mounted and under the app cache otherwise, and
 * it is created on demand. The Context-based helpers instead return an account folder directly
 * under the context cache directory, or null if that folder cannot be made.
 */
package com.zendanor.video.message.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.VelravikApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MessageFileUtil {

    private static final String CacheDir = "VelravikCache";

    private static final String MAIN_DIR = "com.velravik.video";

    private static final String MainDir = "VelravikCamera";

    /**
     * 获取账号录像封面目录，获取外部目录失败则返回内部目录
     */
    public static File getCacheDir(Context context, String account) {
        // Falls back to the internal helper when storage is not mounted or the external helper
        // returns null; the internal helper may still return null, so callers must check.
        File cacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = getExternalCacheDir(context, account);
            if (cacheDir != null) {
                return cacheDir;
            } else {
                return getInternalCacheDir(context, account);
            }
        } else {
            return getInternalCacheDir(context, account);
        }
    }

    /**
     * /data/data/<application package>/cache
     *
     * @param context 上下文
     * @param account 账号
     * @return The cache directory of a certain account
     */
    public static File getInternalCacheDir(Context context, String account) {
        File cacheRootDir = context.getCacheDir();
        File cacheDir = new File(cacheRootDir, account);
        // mkdirs returns false when the folder already exists, so isDirectory is what accepts an
        // existing folder; null means a file occupies the path or creation failed.
        if (cacheDir.mkdirs() || cacheDir.isDirectory()) {
            return cacheDir;
        } else {
            return null;
        }
    }

    /**
     * Account directory under the context cache directory
     *
     * @param context 上下文
     * @param account 账号
     * @return The cache directory of a certain account
     */
    public static File getExternalCacheDir(Context context, String account) {
        File cacheRootDir = context.getCacheDir();
        File cacheDir = new File(cacheRootDir, account);
        if (cacheDir.mkdirs() || cacheDir.isDirectory()) {
            return cacheDir;
        } else {
            return null;
        }

    }

    public static String getWarningMessageThumbnailsPath(String msgId) {
        return null;
    }

    public static String getRecordThumbPath(String pushId, String account) {
        File cacheDir = getCacheDir(account);
        // A missing directory and a missing or non-regular thumbnail file both give null, so
        // callers see only "no thumbnail".
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        File thumbFile = new File(cacheDir, pushId + ".png");
        if (!thumbFile.exists() || !thumbFile.isFile()) {
            return null;
        }
        return thumbFile.getAbsolutePath();
    }


    /**
     * @return /mnt/sdcard/VelravikCamera/account/VelravikCache
     */
    public static File getCacheDir(String account) {
        String cacheDirPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MainDir
                    + File.separator + account + File.separator + CacheDir;
        } else {
            cacheDirPath = VelravikApplication.get().getCacheDir().getAbsolutePath() + File.separator + MainDir
                    + File.separator + account + File.separator + CacheDir;
        }
        File cacheDir = new File(cacheDirPath);
        // The mkdirs result is not checked, so the returned File may not exist; callers test
        // exists() before using it.
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static boolean saveRecordThumb(String account, String pushId, Bitmap bitmap) {
        if (null == bitmap) {
            return false;
        }

        File cacheDir = getCacheDir(account);
        if (cacheDir == null || !cacheDir.exists()) {
            return false;
        }

        // Example: 1920x1080 halves to 960x540, which is still at least 480 wide, so it halves
        // again to 480x270; 800x400 stops at 400x200. Either side reaching 480 triggers a halving,
        // and odd sides round down.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Halve the size at most twice for large bitmaps
        if (w >= 480 || h >= 480) {
            w = w >> 1;
            h = h >> 1;
            if (w >= 480 || h >= 480) {
                w = w >> 1;
                h = h >> 1;
            }
        }
        File targetFile = new File(cacheDir, pushId + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            // A side halved to 0, such as a height of 1, makes createScaledBitmap throw, and the
            // catch turns that into false.
            Bitmap bmScaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bmScaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream when an exception skipped the close inside try; closing an already
            // closed FileOutputStream again does nothing.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }
}
