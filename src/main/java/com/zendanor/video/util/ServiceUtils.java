/*
 * Starts ProtectService with the local-file scan command from any Context.
 */
package com.zendanor.video.util;

import android.content.Context;
import android.content.Intent;

public class ServiceUtils {

    public static void scanLocalFile(Context context){
        Intent intent = new Intent(context, ProtectService.class);
        intent.putExtra("CMD", ProtectService.CMD_SCAN_LOCALFILE);
        context.startService(intent);
    }

}
