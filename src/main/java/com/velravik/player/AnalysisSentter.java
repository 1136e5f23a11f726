package com.velravik.player;

import android.content.Context;

import app.DeviceLogReportCache;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

/**
 * Adds each video state change of the player to the device log that DeviceLogReportCache uploads
 * with failure reports.
 */
public class AnalysisSentter {
    public static void reportVideoState(Context context, UniqueId uniqueId, MediaState mediaState) {
        DeviceLogReportCache cache = DeviceLogReportCache.getInstance();
        cache.setDeviceCoverCachePut(cache.getCurrentTime() + " : SPlayer : " + uniqueId + " video state " + mediaState + "\n");
    }
}
