/*
 * Runs a background scan of the current user's local snapshots and record thumbnails and publishes
 * them as one flat list in a static field of the application. ServiceUtils starts it with the
 * CMD_SCAN_LOCALFILE command. As an IntentService, it handles each intent on a worker thread, one
 * at a time.
 */
package com.zendanor.video.util;

import android.app.IntentService;
import android.content.Intent;

import app.VelravikApplication;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.localfile.MediaScanner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class ProtectService extends IntentService {
    public static final int CMD_SCAN_LOCALFILE = 1;

    public ProtectService() {
        super("VelravikProtectService");
    }

    public ProtectService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without a "CMD" extra reads as 0, which matches no command, so the service
        // does nothing.
        int cmdType = intent.getIntExtra("CMD", 0);
        if (cmdType == CMD_SCAN_LOCALFILE) {
            scanLocalFile();
        }
    }


    private void scanLocalFile() {
        String userName = UserCache.getCache().getUser().getUserAccountName();
        // Image snapshots are scanned first because their result is passed into the record scan on
        // the next line.
        TreeMap<String, List<Media>> snapshots = MediaScanner.scan(FileUtils.getSnapshotDir(userName), MediaType.IMAGE);
        TreeMap<String, List<Media>> map = MediaScanner.scan(FileUtils.getRecordThumbsDir(userName), snapshots, MediaType.RECORD);
        List<List<Media>> mediaList = new ArrayList<>();
        // TreeMap iterates its keys in ascending string order, so the groups are added in sorted
        // date-key order.
        for (String date : map.keySet()) {
            LogUtil.e("onDataUpdate", "date: " + date);
            mediaList.add(map.get(date));
        }
        // The static cache is replaced as a whole, not merged, so readers see either the old list
        // or the new one.
        VelravikApplication.cachedMedias = flatData(mediaList);
    }

    /**
     * Concatenates the groups in list order, keeping each group's internal order, into one
     * LinkedList.
     */
    LinkedList<Media> flatData(List<List<Media>> meidas) {
        LinkedList<Media> source = new LinkedList<>();
        for (List<Media> ml : meidas) source.addAll(ml);
        return source;
    }
}
