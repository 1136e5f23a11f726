/*
 * Writes command log lines to logcat and to per-day files in a fixed external-storage folder, and
 * prunes that folder. logCmd sends each message to logcat and to saveLog. saveLog masks
 * sensitive-looking text with replaceLog, then appends a timestamped line to the file chosen by
 * getSaveDirPath and getFileName. update runs deleteOldFiles on the same folder in a background
 * thread, so only the five most recently modified files remain. logArray dumps byte arrays to
 * logcat in chunks when its flag is set.
 */
package com.velravik.sdk.device.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class LogTool {

    private static final String LOG_CMD = "Velravik-JNI-CMD";
    private static final String LOG_DATA = "Velravik-JNI-DATA";

    private static boolean debug_cmd = false;
    private static boolean debug_data = false;

    private static boolean debug_array = false;

    public final static void setDebugCmd(boolean debug){
        debug_cmd = debug;
    }

    public final static void setDebugData(boolean debug){
        debug_data = debug;
    }

    /**
     * Logs at error level and writes to file whatever the debug flags hold.
     */
    public final static void logCmd(String log){
        Log.e(LOG_CMD, log);
        saveLog(log);
    }

    public final static void logData(String log){
        if (debug_data){
        }
    }

    public static void logError(String log) {
        if (debug_cmd){
        }
    }

    /**
     * Prints each byte as a signed decimal followed by a space and emits a line once the buffer
     * reaches 100 characters. For example, 30 bytes printed as "-12 " (4 characters) fill 100
     * characters after 25 values, giving one line of 25 and a last line of 5. The last log call
     * runs even when the buffer is empty.
     */
    public static void logArray(byte[] arr) {
        if (debug_array) {
            StringBuilder sb = new StringBuilder();
            for (int i=0;i<arr.length;++i) {
                sb.append((int)arr[i] + " ");
                if (sb.length() >= 100) {
                    Log.d(LOG_DATA, sb.toString());
                    sb = new StringBuilder();
                }
            }
            Log.d(LOG_DATA, sb.toString());
        }
    }

    public synchronized static void saveLog(String log) {

        FileWriter fileWriter = null;
        PrintWriter pw = null;
        // The masked text, not the raw log, reaches the file, while the logcat line from logCmd is
        // unmasked.
        String msg = replaceLog(log);

        try {
            fileWriter = new FileWriter(getSaveDirPath() + File.separator + getFileName(), true);
            pw = new PrintWriter(new BufferedWriter(fileWriter));
            pw.write(getCurrentTime() + "------");
            pw.write(msg);
            pw.write("\n");
            pw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pw != null) {
                pw.close();
            }
        }
    }

    /**
     * Needs no Context and always returns the same folder, creating it if it is missing.
     */
    private static String getSaveDirPath() {

        String dir = null;

        dir = Environment.getExternalStorageDirectory() + File.separator + "Huawei"
                + File.separator + "SmartHome" + File.separator + "pluginDevLog";
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        return dir;
    }

    public static String getFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return sdf.format(new Date(System.currentTimeMillis())) + ".txt";
    }

    public static String getCurrentTime(){
        // Unlike LogFileUtil.getCurrentTime, this stamp contains a space and colons.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);

    private static void writeFile(String log){
        if(!debug_cmd){
            String filePath = Environment.getExternalStorageDirectory() + File.separator + "Huawei"
                    + File.separator + "SmartHome" + File.separator + "pluginDevLog";
            File file = new File(filePath);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileWriter fw = new FileWriter(filePath, true);
                fw.append(dateFormat.format(new Date()) + " " + log);
                fw.append("\n");
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

            }
        }
    }

    /**
     * Returns at once, because the pruning happens on a newly started thread.
     */
    public static void update(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                deleteOldFiles(getSaveDirPath());
            }
        }.start();
    }

    /**
     * 根据文件修改时间对文件进行升序排列
     */
    public static void deleteOldFiles(String filePath) {

        // listFiles returns null when the path is not a readable folder, and then nothing is
        // deleted.
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }

        Arrays.sort(files,new Comparator<File>() {
            public int compare(File f1, File f2) {
                // The long difference is reduced to -1, 0 or 1 instead of being cast, since
                // narrowing a large millisecond gap to int could flip its sign.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }

        });
        // After the ascending sort the oldest files come first, so deleting the first length minus
        // 5 leaves the newest five. For example, 8 files delete indices 0 to 2, and 5 or fewer
        // delete nothing. The results of delete are ignored.
        int deleteCount = files.length;
        if(files.length > 5){
            for(int i=0;i<(deleteCount - 5);i++){
                files[i].delete();
            }
        }
    }

    /**
     * Replaces the whole line with "******" when it contains any listed substring. Matching is
     * case-sensitive and works on substrings, so "key" also matches "monkey" and "sn" matches
     * "snapshot". Null or empty input comes back unchanged.
     */
    private static String replaceLog(String log) {
        if(!TextUtils.isEmpty(log)){
            if(log.contains("token") || log.contains("location") || log.contains("key") || log.contains("Secret") || log.contains("AccessToken")){
                return "******";
            } else if(log.contains("devid") || log.contains("device_id") || log.contains("sn") || log.contains("user_id")){
                return "******";
            } else {
                return log;
            }
        }
        return log;
    }
}
