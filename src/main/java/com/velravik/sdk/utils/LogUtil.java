/*
 * Wraps android.util.Log in the level methods v, d, i, w and e with many overloads, and adds file
 * logging and log-file pruning. Almost every method first checks isDebug(), which returns false,
 * so those calls print nothing and return -1; only s and ss print unconditionally. Many String
 * overloads also pass the message to writeFile, which in debug mode appends a masked line to
 * plugin.log. s appends to the same file through saveFile with no such check, and ss appends to a
 * per-day file in pluginLog through saveLog. update prunes pluginLog to its five newest files.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.Velravik;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * 打印日志类，提供较为全面的log接口
 */
public final class LogUtil {

  private final static String TAG = LogUtil.class.getSimpleName();

  private LogUtil() {
  }

  /**
   * @return true 打印日志，false 不打印加日志
   */
  private static boolean isDebug() {
    // Every isDebug() gate depends on this value. With false, all level methods other than s and
    // ss return -1 and writeFile returns at once.
    return false;
  }

  /**
   * 获取运行的类名
   *
   * @return SimpleClassName
   */
  private static String getRunClassName() {

    // Frame 4 is taken as the code that called the public log method, so this must be called
    // directly from one of those methods. An extra call level in between would report the wrong
    // class.
    String className = Thread.currentThread().getStackTrace()[4].getClassName();
    // With no dot, lastIndexOf gives -1 and the +1 keeps the whole name. For a.b.Foo it gives 4,
    // and the result is Foo.
    int lastIndex = className.lastIndexOf('.') + 1;
    // 获得className后的格式为 ，xxx.xxx.xxx.SimpleClassName
    return className.substring(lastIndex);
  }

  /********************************* 粗粒度Log类 **************************************/

  public static int v(String msg) {
    // The file write is attempted before the null check, so a null message still reaches
    // writeFile.
    writeFile(msg);

    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.v(getRunClassName(), msg);
    }
  }

  public static int d(String msg) {
    writeFile(msg);

    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.d(getRunClassName(), msg);
    }
  }

  public static int i(String msg) {
    writeFile(msg);

    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.i(getRunClassName(), msg);
    }
  }

  public static int w(String msg) {
    writeFile(msg);

    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.w(getRunClassName(), msg);
    }
  }

  public static int e(String msg) {
    writeFile(msg);

    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.e(getRunClassName(), msg);
    }
  }

  public static int v(Object msg) {
    // The Object overloads never write to a file, and toString is only called after the null
    // check.
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.v(getRunClassName(), msg.toString());
    }
  }

  public static int d(Object msg) {
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.d(getRunClassName(), msg.toString());
    }
  }

  public static int i(Object msg) {
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.i(getRunClassName(), msg.toString());
    }
  }

  public static int w(Object msg) {
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.w(getRunClassName(), msg.toString());
    }
  }

  public static int e(Object msg) {
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return android.util.Log.e(getRunClassName(), msg.toString());
    }
  }

  /**
   * 带标签的Log
   */
  public static int v(String tag, String msg) {
    // Tagged String overloads print through separateLog so that long messages are split into
    // pieces.
    writeFile(msg);
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return separateLog(msg, tag, "v");
    }
  }

  public static int d(String tag, String msg) {
    writeFile(msg);
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return separateLog(msg, tag, "d");
    }
  }

  public static int i(String tag, String msg) {
    // Unlike the other tagged String overloads, this one does not call writeFile.
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return separateLog(msg, tag, "i");
    }
  }

  public static int w(String tag, String msg) {
    writeFile(msg);
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return separateLog(msg, tag, "w");
    }
  }

  public static int e(String tag, String msg) {
    writeFile(msg);
    if (!isDebug() || msg == null) {
      return -1;
    } else {
      return separateLog(msg, tag, "e");
    }
  }

  public static int s(String tag, String msg) {
    // Ignores isDebug: the message always goes to plugin.log after masking and to Logcat at
    // verbose level.
    saveFile(msg);
    if (msg == null) {
      return -1;
    } else {
      return separateLog(msg, tag, "v");
    }
  }

  public static int ss(String tag, String msg) {
    // Ignores isDebug: the message goes as given, without replaceLog masking, to the dated file in
    // pluginLog and to Logcat at verbose level.
    saveLog(msg);
    if (msg == null) {
      return -1;
    } else {
      return separateLog(msg, tag, "v");
    }
  }

  /**
   * 带参数的Log,参数以空格分割，最后会打印成：param1 param2 param3 ...
   */
  public static int v(String tag, Object... msg) {
    // Arguments are joined by getLogMessage, and the tag is used as passed.
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.v(tag, getLogMessage(msg));
    }
  }

  public static int d(String tag, Object... msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.d(tag, getLogMessage(msg));
    }
  }

  public static int i(String tag, Object... msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.i(tag, getLogMessage(msg));
    }
  }

  public static int w(String tag, Object... msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.w(tag, getLogMessage(msg));
    }
  }

  public static int e(String tag, Object... msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.e(tag, getLogMessage(msg));
    }
  }

  private static String getLogMessage(Object... msg) {
    // A null or empty array gives an empty string. Null elements are skipped, and each kept
    // element is followed by one space, e.g. ("a", null, 3) gives "a 3 ".
    if (msg == null || msg.length <= 0) {
      return "";
    } else {
      StringBuilder sb = new StringBuilder();
      for (final Object s : msg) {
        if (msg == null || s == null) {
          continue;
        }
        sb.append(s.toString());
        sb.append(' ');
      }
      return sb.toString();
    }
  }
  /********************************* 细粒度Log类 **************************************/

  public static int v(String tag, String msg, Throwable tr) {
    // These overloads also return -1 for a null tag, and they pass the Throwable on so Log appends
    // its stack trace.
    if (!isDebug() || msg == null || tag == null) {
      return -1;
    } else {
      return android.util.Log.v(tag, msg, tr);
    }
  }

  public static int d(String tag, String msg, Throwable tr) {
    if (!isDebug() || msg == null || tag == null) {
      return -1;
    } else {
      return android.util.Log.d(tag, msg, tr);
    }
  }

  public static int i(String tag, String msg, Throwable tr) {
    if (!isDebug() || msg == null || tag == null) {
      return -1;
    } else {
      return android.util.Log.i(tag, msg, tr);
    }
  }

  public static int w(String tag, String msg, Throwable tr) {
    if (!isDebug() || msg == null || tag == null) {
      return -1;
    } else {
      return android.util.Log.w(tag, msg, tr);
    }
  }

  public static int e(String tag, String msg, Throwable tr) {
    if (!isDebug() || msg == null || tag == null) {
      return -1;
    } else {
      return android.util.Log.e(tag, msg, tr);
    }
  }

  public static int v(Object class_, String msg) {
    // The tag is the simple name of the argument's runtime class, so passing this tags the line
    // with the caller's class name.
    if (!isDebug() || class_ == null || msg == null) {
      return -1;
    } else {
      return android.util.Log.v(class_.getClass().getSimpleName(), msg);
    }
  }

  public static int d(Object class_, String msg) {
    if (!isDebug() || class_ == null || msg == null) {
      return -1;
    } else {
      return android.util.Log.d(class_.getClass().getSimpleName(), msg);
    }
  }

  public static int i(Object class_, String msg) {
    if (!isDebug() || class_ == null || msg == null) {
      return -1;
    } else {
      return android.util.Log.i(class_.getClass().getSimpleName(), msg);
    }
  }

  public static int w(Object class_, String msg) {
    if (!isDebug() || class_ == null || msg == null) {
      return -1;
    } else {
      return android.util.Log.w(class_.getClass().getSimpleName(), msg);
    }
  }

  public static int e(Object class_, String msg) {
    if (!isDebug() || class_ == null || msg == null) {
      return -1;
    } else {
      return android.util.Log.e(class_.getClass().getSimpleName(), msg);
    }
  }

  public static int vWithMethodStack(String tag, String msg) {
    if (!isDebug()) {
      return -1;
    } else {
      // The Throwable is built only to capture the current call stack. It is formatted with msg as
      // its message and is never thrown.
      return android.util.Log.v(tag, android.util.Log.getStackTraceString(new Throwable(msg)));
    }
  }

  public static int dWithMethodStack(String tag, String msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.d(tag, android.util.Log.getStackTraceString(new Throwable(msg)));
    }
  }

  public static int iWithMethodStack(String tag, String msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.i(tag, android.util.Log.getStackTraceString(new Throwable(msg)));
    }
  }

  public static int wWithMethodStack(String tag, String msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.w(tag, android.util.Log.getStackTraceString(new Throwable(msg)));
    }
  }

  public static int eWithMethodStack(String tag, String msg) {
    if (!isDebug()) {
      return -1;
    } else {
      return android.util.Log.e(tag, android.util.Log.getStackTraceString(new Throwable(msg)));
    }
  }

  /********************************* 辅助方法 **************************************/

  private static int separateLog(String log, String tag, String level) {
    // Prints the message in pieces of at most 1000 characters, e.g. a 2500-character message goes
    // out as 1000, 1000 and 500 characters. The loop prints every piece but the last, and the tail
    // is printed after it. Level w goes through Log.i, and for any level other than v, d, i, w and
    // e the tail piece is not printed. The return value is always 1.
    String msg = log;
    int result = 1;
    final int one_piece_max = 1000;
    String one_piece;
    while (msg.length() > one_piece_max) {
      one_piece = msg.substring(0, one_piece_max);
      msg = msg.substring(one_piece_max);
      if (level.equalsIgnoreCase("i")) {
        android.util.Log.i(tag, one_piece);
      } else if (level.equalsIgnoreCase("d")) {
        android.util.Log.d(tag, one_piece);
      } else if (level.equalsIgnoreCase("e")) {
        android.util.Log.e(tag, one_piece);
      } else if (level.equalsIgnoreCase("v")) {
        android.util.Log.v(tag, one_piece);
      } else if (level.equalsIgnoreCase("w")) {
        android.util.Log.i(tag, one_piece);
      } else if (level.equalsIgnoreCase("s")) {
        android.util.Log.i(tag, one_piece);
      }
    }
    if (level.equalsIgnoreCase("i")) {
      android.util.Log.i(tag, msg);
    } else if (level.equalsIgnoreCase("d")) {
      android.util.Log.d(tag, msg);
    } else if (level.equalsIgnoreCase("e")) {
      android.util.Log.e(tag, msg);
    } else if (level.equalsIgnoreCase("v")) {
      android.util.Log.v(tag, msg);
    } else if (level.equalsIgnoreCase("w")) {
      android.util.Log.i(tag, msg);
    }
    return result;
  }

  /**
   * 保存日志文件
   *
   * @param log 需要打印的日志
   */
  public synchronized static void saveLog(String log) {

    // Appends one line to the current day's file in pluginLog: the time, six dashes, then the
    // message, with null written as the text null. Append mode creates the file if needed. Being
    // synchronized keeps concurrent saveLog calls from interleaving, and the method returns
    // silently when the SDK has no context.
    String msg = log;

    final String saveDirPath = getSaveDirPath();
    if (saveDirPath == null) {
      return;
    }
    FileWriter fileWriter = null;
    PrintWriter pw = null;
    try {

      String pathName = saveDirPath + File.separator + getFileName();

      fileWriter = new FileWriter(pathName, true);
      pw = new PrintWriter(new BufferedWriter(fileWriter));
      pw.write(getCurrentTime() + "------");
      pw.write(String.valueOf(msg));
      pw.write("\n");
      pw.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fileWriter != null) {
        try {
          fileWriter.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (pw != null) {
        pw.close();
      }
    }
  }

  /**
   * 获取当前保存文件的路径
   *
   * @return 目录名称
   */
  private static String getSaveDirPath() {
    // Builds the pluginLog path under the app's external files directory and creates it, with any
    // missing parents, when it is absent. Null is returned only when the SDK context is null.
    final Context context = Velravik.get().getBuilder().getContext();
    if (context == null) {
      return null;
    }
    String dirPathName = context.getExternalFilesDir(null) + File.separator + "pluginLog";
    File file = new File(dirPathName);
    if (!file.exists() || !file.isDirectory()) {
      file.mkdirs();
    }
    return dirPathName;
  }

  public static String getFileName() {
    // The yyyy-MM-dd pattern gives each calendar day its own .txt file, which saveLog appends to
    // and deleteOldFiles later prunes.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    return (dateFormat.format(new Date(System.currentTimeMillis())) + ".txt");
  }

  public static String getCurrentTime() {
    // This timestamp starts each file line and uses the device's default time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return dateFormat.format(new Date(System.currentTimeMillis()));
  }

  public static int getDebugMode(String modeStr) {
    // Reads an int from the Velravik preferences, with 0 when the key is absent. ContextUtil must
    // already hold a context.
    SharedPreferences preferences = ContextUtil.get().getContext()
        .getSharedPreferences("Velravik", Context.MODE_PRIVATE);
    return preferences.getInt(modeStr, 0);
  }


  /**
   * 调试模式下将脱敏后的日志追加写入 plugin.log
   */
  private static void writeFile(String msg) {
    // Runs only in debug mode and appends a masked, timestamped line to plugin.log in the external
    // files directory. It returns without writing when the SDK builder or its context is null.
    if (!isDebug()) {
      return;
    }
    if (!TextUtils.isEmpty(msg)) {
      // Lines carrying this marker are kept only when the stored debug_mode value is 1. Any other
      // value, including the default 0, drops them.
      if (msg.contains("cloud-test-time onReceive")) {
        if (getDebugMode("debug_mode") != 1) {
          return;
        }
      }
    }
    // Masking happens before any write, so a line that matches a replaceLog keyword reaches the
    // file only as asterisks.
    String log = replaceLog(msg);

    if (Velravik.get().getBuilder() == null) {
      return;
    }
    final Context context = Velravik.get().getBuilder().getContext();
    if (context == null) {
      return;
    }
    String filePath =
        Velravik.get().getBuilder().getContext().getExternalFilesDir(null) + File.separator
            + "plugin.log";

    File file = new File(filePath);
    // A failed createNewFile is only printed, because the append-mode FileWriter below opens the
    // path anyway.
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {
      FileWriter fw = new FileWriter(filePath, true);
      fw.write(getCurrentTime() + "------");
      fw.append(log);
      fw.append("\n");
      fw.flush();
      fw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static void saveFile(String msg) {
    // Uses the same line format and file as writeFile but has no debug check. s relies on it, so
    // its messages reach plugin.log in any mode.
    String log = replaceLog(msg);

    final Context context = Velravik.get().getBuilder().getContext();
    if (context == null) {
      return;
    }

    String filePath =
        Velravik.get().getBuilder().getContext().getExternalFilesDir(null) + File.separator
            + "plugin.log";

    File file = new File(filePath);
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    FileWriter fw = null;
    try {
      fw = new FileWriter(filePath, true);
      fw.write(getCurrentTime() + "------");
      fw.append(log);
      fw.append("\n");
      fw.flush();
      fw.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fw != null) {
        try {
          fw.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void update() {
    // Each call starts a new thread, so pruning never blocks the caller. The thread does nothing
    // when there is no SDK context.
    new Thread() {
      @Override
      public void run() {
        super.run();
        final String saveDirPath = getSaveDirPath();
        if (saveDirPath == null) {
          return;
        }
        deleteOldFiles(saveDirPath);
      }
    }.start();
  }

  public static void deleteOldFiles(String filePath) {
    File dir = new File(filePath);
    File[] files = dir.listFiles();
    // A path that is not a readable directory makes listFiles return null, and the method returns.
    if (files == null) {
      return;
    }
    if (files.length > 0) {
      // 根据时间排序
      Arrays.sort(files, new Comparator<File>() {
        @Override
        public int compare(File file1, File file2) {
          // Compares the sign of the long difference instead of casting it to int, which could
          // overflow and flip the order. The sort is ascending, oldest first.
          long diff = file1.lastModified() - file2.lastModified();
          if (diff > 0) {
            return 1;
          } else if (diff == 0) {
            return 0;
          } else {
            return -1;
          }
        }

        @Override
        public boolean equals(Object obj) {
          return true;
        }
      });
    }

    // 只保留最新的5个文件
    if (files.length > 5) {
      // Deletes all but the last five entries, e.g. with 8 entries, indices 0 to 2 are removed and
      // the five newest stay.
      for (int i = 0; i < files.length - 5; i++) {
        files[i].delete();
      }
    }
  }

  /**
   * 替换打印日志的关键信息
   *
   * @param log 原打印字符串
   * @return 替换后的字符串
   */
  private static String replaceLog(String log) {

    // Any message containing one of these substrings is replaced whole, not just the matching
    // part. Matching is case-sensitive and not limited to whole words, so "snapshot saved" is
    // masked because it contains sn. Null or empty input is returned unchanged.
    if (!TextUtils.isEmpty(log)) {
      // 含以下各种关键词的日志，直接替换成******
      if (log.contains("token")
          || log.contains("location")
          || log.contains("key")
          || log.contains("Secret")
          || log.contains("AccessToken")) {
        return "******";
      } else if (log.contains("devid")
          || log.contains("device_id")
          || log.contains("sn")
          || log.contains("user_id")) {
        return "******";
      }
    }
    return log;
  }
}
