package com.velravik.libanalytics;

import android.util.Log;

import com.velravik.libanalytics.http.EventManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and buffers the lines for the day's log file, which the log uploads pick up.
 */
public class Log4a {
    private static final int FLUSH_SIZE = 8 * 1024;
    /** Lines kept while there is no log folder yet; older ones are dropped beyond this. */
    private static final int MAX_BUFFERED = 64 * 1024;
    private static final StringBuilder BUFFER = new StringBuilder();

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        synchronized (BUFFER) {
            BUFFER.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append(tag).append(": ").append(msg).append('\n');
            if (BUFFER.length() >= FLUSH_SIZE) {
                flush();
            }
        }
    }

    /** Writes the buffered lines to the day's log file; they stay buffered until the SDK is set up. */
    public static void flush() {
        synchronized (BUFFER) {
            if (BUFFER.length() == 0) {
                return;
            }
            File file;
            try {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                file = new File(LogInit.getLogDir(EventManager.getContext()), day + ".log");
            } catch (RuntimeException notInitialised) {
                if (BUFFER.length() > MAX_BUFFERED) {
                    BUFFER.setLength(0);
                }
                return;
            }
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writer.write(BUFFER.toString());
                BUFFER.setLength(0);
            } catch (IOException e) {
                Log.e("Log4a", "cannot write " + file, e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
