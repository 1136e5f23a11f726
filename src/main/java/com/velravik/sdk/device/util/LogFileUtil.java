/*
 * Appends timestamped lines to a per-day text file while a static switch allows it. saveLog checks
 * the switch, gets a folder from getSaveDirPath (created on demand), names the file with
 * getFileName and starts each line with getCurrentTime. The switch methods and saveLog share the
 * class lock, so a toggle waits for any write in progress.
 */
package com.velravik.sdk.device.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileUtil {

    public static final String MainDir = "Haique";
    private static final String LOG_DIR = "Log";
    /**
     * Starts true, so saveLog writes until openSaveFile(false) is called.
     */
    private static boolean openSaveFile = true;

    public synchronized static void openSaveFile(boolean open) {
        openSaveFile = open;
    }

    public synchronized static boolean getSaveFileStatus() {
        return openSaveFile;
    }

    /**
     * Each call opens the day's file in append mode, writes one line shaped "time------msg" and
     * closes it.
     */
    public synchronized static void saveLog(Context context, String msg) {
        if (!openSaveFile) {
            return;
        }
        FileWriter fileWriter = null;
        PrintWriter pw = null;

        try {
            fileWriter = new FileWriter(getSaveDirPath(context) + File.separator + getFileName(), true);
            pw = new PrintWriter(new BufferedWriter(fileWriter));
            pw.write(getCurrentTime() + "------");
            pw.write(msg);
            pw.write("\n");
            // The finally block closes the FileWriter before the PrintWriter, so text still in the
            // BufferedWriter would not reach the file without this flush.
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
     * Returns null when context is null.
     */
    private static String getSaveDirPath(Context context) {

        String dir = null;

        if (context != null) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && Environment.isExternalStorageRemovable()) {
                dir = context.getFilesDir().getAbsolutePath() + File.separator
                        + MainDir + File.separator + LOG_DIR;
            } else {
                dir = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                        + MainDir + File.separator + LOG_DIR;
            }
        } else {
            return null;
        }
        // Whichever branch ran above, dir is replaced here by a fixed external-storage path whose
        // last segment is "plugin0.log". For any non-null context that path is returned, and
        // mkdirs creates it as a folder that holds the daily files.
        dir = Environment.getExternalStorageDirectory() + File.separator + "Huawei"
                + File.separator + "SmartHome" + File.separator + "plugin0.log";
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        return dir;
    }

    public static String getFileName() {
        // The yyyy-MM-dd pattern gives one file per calendar day in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return sdf.format(new Date(System.currentTimeMillis())) + ".txt";
    }

    public static String getCurrentTime(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");


        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
