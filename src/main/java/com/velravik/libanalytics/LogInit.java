package com.velravik.libanalytics;

import android.content.Context;

import java.io.File;

/**
 * Where Log4a keeps its log files.
 */
public class LogInit {
    private static final String LOG_DIR = "pecker" + File.separator + "logs";

    public static File getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
