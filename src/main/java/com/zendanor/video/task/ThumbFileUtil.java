package com.zendanor.video.task;

import android.content.Context;

import com.zendanor.video.message.util.MessageFileUtil;

/**
 * Where an alarm message's saved thumbnail lies.
 */
public class ThumbFileUtil {

    /**
     * The thumbnail MessageFileUtil.saveRecordThumb wrote for the push message, or null when there
     * is none yet.
     */
    public static String getRecordThumbPath(Context context, String pushId, String account) {
        return MessageFileUtil.getRecordThumbPath(pushId, account);
    }
}
