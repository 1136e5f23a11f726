/*
 * Decides whether the calling app is in front by checking which package owns the top activity of
 * the most recent running task.
 */
package com.velravik.sdk.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class AppUtil {
  public static boolean isAppRuningInForeground(Context context) {

    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
    // A null or empty task list counts as not in the foreground.
    if (taskInfoList != null && !taskInfoList.isEmpty()) {
      ActivityManager.RunningTaskInfo info = taskInfoList.get(0);
      ComponentName topActivityName = info.topActivity;
      if (context.getPackageName().equals(topActivityName.getPackageName())) {
        return true;
      }
    }
    return false;
  }
}
