/*
 * Decides which response codes mean a forced logout, and broadcasts the logout intent through the
 * SDK's context.
 */
package com.velravik.sdk.forcelogout;

import android.content.Intent;

import com.velravik.sdk.Velravik;

/**
 * 强制注销工具类
 */


public class ForceLogoutUtil {

  /**
   * Returns true only for the five listed codes; every other value, including 0, gives false.
   */
  public static boolean isForceLogout(int code) {
    switch (code) {
      case 1001:
        return true;
      case 1005:
        return true;
      case 1007:
        return true;
      case 80009:
        return true;
      case 0x7fffffff:
        return true;
      default:
        return false;
    }
  }

  /***
   * 发送强制退出广播
   */
  public static void sentForceLogoutBroadcast() {
    Intent it = new Intent("com.velravik.video.force_logout");
    Velravik.get().getBuilder().getContext().sendBroadcast(it);
  }
}
