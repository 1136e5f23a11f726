/*
 * Treats result codes 80020 and 80021 as an expired token, and reports expiry by sending a
 * broadcast through the SDK's stored context.
 */
package com.velravik.sdk.tokenexpired;

import android.content.Intent;

import com.velravik.sdk.Velravik;

public class TokenExpiredUtil {
  public static boolean isTokenExpired(int result){
    return  (result == 80021 || result == 80020);
  }

  public static void sentTokenExpiredBroadcast(){
    Intent it = new Intent("com.velravik.video.token.expired");
    Velravik.get().getBuilder().getContext().sendBroadcast(it);

  }
}
