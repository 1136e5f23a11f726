/*
 * Checks that FileExplore lists a snapshot saved in the current user's snapshot folder and that
 * tapping it opens GalleryExplore. The test sets the user name on VelravikApplication, writes an
 * empty file with a jpg name into the folder FileUtils gives for that name, builds the screen and
 * makes the ListView create its rows. After the click, the application's cachedMedias is expected
 * to hold that file first.
 */
package com.zendanor.video.localfile;

import android.content.Intent;
import android.widget.ListView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.zendanor.video.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.VelravikApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local files screen lists the account's saved snapshots and opens one in the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class FileExploreTest {

    @Test
    public void listsASavedSnapshotAndOpensIt() throws Exception {
        // The same name goes to FileUtils below, so the file lands in the current user's folder.
        VelravikApplication.get().setUsername("alice");
        File dir = FileUtils.getSnapshotDir("alice");
        dir.mkdirs();
        // An empty file is enough, since only its name is checked.
        new FileOutputStream(new File(dir, "cam-1_snap.jpg")).close();

        FileExplore activity = Robolectric.buildActivity(FileExplore.class).setup().get();
        ListView list = activity.findViewById(R.id.file_explore_list);
        // Robolectric does not lay out the ListView by itself, so its items are populated here
        // before counting.
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());

        shadowOf(list).performItemClick(0);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryExplore.class.getName(), gallery.getComponent().getClassName());
        // The tapped file comes first in cachedMedias and is matched by the last path segment of
        // its URI.
        assertEquals("cam-1_snap.jpg", VelravikApplication.cachedMedias.get(0).getUri().getLastPathSegment());
    }
}
