package com.zendanor.video.util;

import android.content.Context;
import android.os.Environment;

import app.VelravikApplication;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.preference.GlobalPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where an account's snapshots, recordings and preset pictures are kept on the phone:
 * <root>/VelravikPlugin/<account>/snapshot and /record, the root being external storage when
 * mounted, else the app's files folder. Also keeps the per-device auto-play flag.
 */
public class FileUtils {
    private static final String MAIN_DIR = "VelravikPlugin";
    private static final String SNAPSHOT_DIR = "snapshot";
    private static final String RECORD_DIR = "record";
    private static final String PSP_DIR = "psp";
    private static final String THUMB_SUFFIX = ".jpg";
    private static final String PORTRAIT_BELL = "_portrait";
    private static final String AUTO_PLAY = "auto_play_";

    public static String getAccMainDir(String account) {
        String root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            root = VelravikApplication.get().getFilesDir().getAbsolutePath();
        }
        return root + File.separator + MAIN_DIR + File.separator + account;
    }

    public static File getSnapshotDir(String account) {
        return makeDir(new File(getAccMainDir(account), SNAPSHOT_DIR));
    }

    /** Recordings and their thumbnails share this folder. */
    public static File getRecordThumbsDir(String account) {
        return makeDir(new File(getAccMainDir(account), RECORD_DIR));
    }

    /** A new recording file: <deviceId>_<channel>_<time><ext>. */
    public static String getRecordFilePath(String account, String deviceId, int channel, String ext) {
        return new File(getRecordThumbsDir(account), deviceId + "_" + channel + "_" + now() + ext).getAbsolutePath();
    }

    /** As getRecordFilePath, marked as a doorbell's portrait video. */
    public static String getRecordFilePathPortraitBell(String account, String deviceId, int channel, String ext) {
        return new File(getRecordThumbsDir(account), deviceId + "_" + channel + "_" + now() + PORTRAIT_BELL + ext).getAbsolutePath();
    }

    /** The thumbnail beside a recording: the same name with ext replaced by .jpg. */
    public static String getRecordFileThumbPath(String account, String recordFilePath, String ext) {
        String name = new File(recordFilePath).getName();
        if (name.endsWith(ext)) {
            name = name.substring(0, name.length() - ext.length());
        }
        return new File(getRecordThumbsDir(account), name + THUMB_SUFFIX).getAbsolutePath();
    }

    /** A new snapshot of the device in dir. */
    public static String getSavedScreenShotPath(File dir, Device device) {
        return new File(dir, device.getDeviceId() + "_" + now() + THUMB_SUFFIX).getAbsolutePath();
    }

    /** The prefix of the device's preset point pictures; callers append "pspimage" and the point id. */
    public static String getSavedPSPShotPath(File dir, Device device) {
        return makeDir(new File(dir, PSP_DIR)).getAbsolutePath() + File.separator + device.getDeviceId() + "_";
    }

    /** A folder in the app's cache, on external storage when mounted. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Whether video plays over mobile data without asking; off unless set. */
    public static boolean getAutoPlay(String deviceId) {
        return GlobalPrefs.getPreferences(VelravikApplication.mContext).getInt(AUTO_PLAY + deviceId, 0) == 1;
    }

    public static void setAutoPlay(String deviceId, boolean autoPlay) {
        GlobalPrefs.getPreferences(VelravikApplication.mContext).putInt(AUTO_PLAY + deviceId, autoPlay ? 1 : 0);
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
