/*
 * Manages per-account device thumbnail files on disk. getCacheDir and getTemCacheDir build and
 * create the regular or temporary directory for an account, and the thumbnail methods choose
 * between them with the isTem flag. Thumbnails are named deviceId$$channelId$$millis.png. Saving
 * deletes files with the same deviceId$$channelId$$ part before writing, and lookup returns the
 * first file whose path contains it.
 */
package com.zendanor.video.util;

import android.graphics.Bitmap;
import android.os.Environment;

import app.VelravikApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Thumbnails live in <root>/com.velravik.plugin/<account>/cache or cacheTem. The root is external
 * storage when mounted, otherwise the app cache directory.
 */
public class FileUtil {
    private static final String MAIN_PATH = "com.velravik.plugin";
    /** 子目录 */
    private static final String CacheDir = "cache";
    /** 主目录 */
    private static final String MainDir = "com.velravik.plugin";
    /** 头像目录 */
    private static final String PersonPortrait = "portrait";
    /** 临时图片缓存子目录*/
    private static final String TemCacheDir = "cacheTem";
    /**
     * 本地缓存
     */
    public static File getCacheDir(String account){
        String rootDir = null;
        // External storage is used only when its state is exactly MEDIA_MOUNTED; read-only or
        // removed storage falls back to the app cache. The same account can therefore map to two
        // different directories over time.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            rootDir = rootDir + File.separator + MAIN_PATH + File.separator + account + File.separator + CacheDir;
        } else {
            rootDir = VelravikApplication.get().getCacheDir().getAbsolutePath();
            rootDir = rootDir + File.separator + MAIN_PATH + File.separator + account + File.separator + CacheDir;
        }

        File dir = new File(rootDir);
        if (!dir.exists() || !dir.isDirectory()) {
            // The mkdirs result is ignored, so the returned File may not exist; the thumbnail
            // methods check exists() themselves.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 临时缓存
     */
    public static File getTemCacheDir(String account){
        String rootDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            rootDir = rootDir + File.separator + MAIN_PATH + File.separator + account + File.separator + TemCacheDir;
        } else {
            rootDir = VelravikApplication.get().getCacheDir().getAbsolutePath();
            rootDir = rootDir + File.separator + MAIN_PATH + File.separator + account + File.separator + TemCacheDir;;
        }

        File dir = new File(rootDir);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }


    public static String getDeviceThumbAbsolutePath(String account, String deviceId, int channelId, boolean isTem){
        File dir = null;
        if(isTem){
            dir = getTemCacheDir(account);
        }else{
            dir = getCacheDir(account);
        }


        if(dir==null||!dir.exists()){
            return null;
        }

        // listFiles returns null on an I/O error or when the path is not a directory.
        File files[] = dir.listFiles();
        if(null == files) {
            return null;
        }
        for(File file : files) {
            String absPath = file.getAbsolutePath();
            // The trailing "$$" stops channel 1 from matching channel 12, because "dev$$1$$" is
            // not a substring of "dev$$12$$". The match runs on the full path, and listFiles order
            // is unspecified, so with several matches any one of them may be returned.
            if(absPath.contains(deviceId + "$$" + channelId + "$$")){
                return absPath;
            }
        }
        return null;
    }

    public static String getDeviceThumbAbsolutePath(String account, String deviceId, int channelId){
        // Looks only in the regular, non-temporary cache directory.
        return getDeviceThumbAbsolutePath(account,deviceId,channelId,false);
    }

    /**
     * 保存设备截图
     * @param account
     * @param deviceId
     * @param channelId
     * @param bitmap
     * @param isTem
     */
    public static boolean saveDeviceThumb(String account, String deviceId, int channelId, Bitmap bitmap, boolean isTem){
        if(null == bitmap) {
            return false;
        }
        File dir = null;
        if(isTem){
            dir = getTemCacheDir(account);
        }else{
            dir = getCacheDir(account);
        }

        if(dir==null||!dir.exists()){
            return false;
        }

        File files[] = dir.listFiles();
        if(null != files) {
            for(File file : files) {
                String fileName = file.getName();
                // Old thumbnails for this device and channel are deleted before the write, so a
                // later lookup finds only the new one. If the write below then fails, none
                // remains.
                if(fileName.contains(deviceId + "$$" + channelId + "$$")) {
                    file.delete();
                }
            }
        }

        // The millisecond timestamp gives each save a name that differs from the file just
        // deleted.
        File thumbFile = new File(dir,deviceId + "$$" + channelId + "$$" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumbFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);//以JPEG格式、质量60压缩图片
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing a second time after the close in the try has no effect. This close
                    // makes sure the stream is closed when compress or flush throws.
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns false if writing failed, the bitmap is null or the directory is missing.
        return true;
    }
    /**
     * 保存设备截图
     * @param account
     * @param deviceId
     * @param channelId
     * @param bitmap
     */
    public static boolean saveDeviceThumb(String account, String deviceId, int channelId, Bitmap bitmap){
        // Saves to the regular cache directory, the same one the lookup overload without isTem
        // reads.
        return saveDeviceThumb(account,deviceId,channelId,bitmap,false);
    }


}
