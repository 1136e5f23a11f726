/*
 * Runs ProtectService's local-file scan for a signed-in account and checks the list it leaves in
 * VelravikApplication.cachedMedias. Empty files with chosen modification times go into the
 * account's snapshot and record-thumb folders, onHandleIntent is called directly, and names and
 * media types are compared in list order.
 */
package com.zendanor.video.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import app.VelravikApplication;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtectServiceTest {
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * The modification time set here is what puts the files in the expected newest-first order.
     */
    private static File touch(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void localFilesAreListedNewestDayFirst() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserCache.getCache().saveUser("token", "alice", "", "u1", true, true);
        long now = System.currentTimeMillis();
        File snapshots = FileUtils.getSnapshotDir("alice");
        File records = FileUtils.getRecordThumbsDir("alice");
        touch(snapshots, "old.jpg", now - 3 * DAY);
        touch(snapshots, "new.jpg", now);
        // The recording and its thumb are named with FileUtils' own path builders, so their names
        // match what the scan expects.
        String recording = FileUtils.getRecordFilePath("alice", "dev-1", 1, ".mp4");
        touch(records, new File(recording).getName(), now - DAY);
        touch(records, new File(FileUtils.getRecordFileThumbPath("alice", recording, ".mp4")).getName(), now - DAY);
        // notes.txt is newest yet missing from the expected list, and the recording's thumb has no
        // entry of its own.
        touch(records, "notes.txt", now);

        Intent intent = new Intent().putExtra("CMD", ProtectService.CMD_SCAN_LOCALFILE);
        ProtectService service = Robolectric.buildIntentService(ProtectService.class, intent).get();
        // Calling onHandleIntent on this thread, not through startService, lets the scan finish
        // before the assertions.
        service.onHandleIntent(intent);

        List<String> names = new ArrayList<>();
        for (Media media : VelravikApplication.cachedMedias) {
            names.add(media.getUri().getLastPathSegment() + ":" + media.getMediaType());
        }
        // Expected order: new.jpg (now), the recording (one day old), old.jpg (three days old).
        assertEquals("[new.jpg:IMAGE, " + new File(recording).getName() + ":" + MediaType.RECORD + ", old.jpg:IMAGE]",
                names.toString());
    }
}
