/*
 * Checks that a thumbnail saved by MessageFileUtil.saveRecordThumb is found by
 * ThumbFileUtil.getRecordThumbPath only under the same account and push id, at a scaled-down size.
 * External storage is marked mounted before each test so saving and lookup see usable storage.
 */
package com.zendanor.video.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zendanor.video.message.util.MessageFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThumbFileUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void savedAlarmThumbIsFoundByItsPushId() {
        // Before any save the lookup gives null, so absence is reported as null rather than as a
        // path to a missing file.
        assertNull(ThumbFileUtil.getRecordThumbPath(context, "push-1", "alice"));

        // A 1920x1080 bitmap; the decoded bounds below show the stored file is 480x270, a quarter
        // of each side, so the aspect ratio is kept.
        Bitmap big = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        assertTrue(MessageFileUtil.saveRecordThumb("alice", "push-1", big));

        String path = ThumbFileUtil.getRecordThumbPath(context, "push-1", "alice");
        assertNotNull(path);
        File file = new File(path);
        assertEquals("push-1.png", file.getName());
        assertEquals(MessageFileUtil.getCacheDir("alice"), file.getParentFile());
        // The folder is VelravikCamera/<account>/VelravikCache, so the account name is part of the
        // path.
        assertTrue(file.getParent().endsWith("VelravikCamera" + File.separator + "alice" + File.separator + "VelravikCache"));

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight from the header,
        // without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(480, bounds.outWidth);
        assertEquals(270, bounds.outHeight);
    }

    @Test
    public void thumbsOfAccountsAndMessagesStayApart() {
        MessageFileUtil.saveRecordThumb("bob", "push-2", Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));

        // A thumb is found only when account and push id both match; another account or another
        // push id gives null.
        assertNull(ThumbFileUtil.getRecordThumbPath(context, "push-2", "carol"));
        assertNull(ThumbFileUtil.getRecordThumbPath(context, "push-3", "bob"));
        assertNotNull(ThumbFileUtil.getRecordThumbPath(context, "push-2", "bob"));
        // Saving a null bitmap is reported as false rather than throwing.
        assertTrue(!MessageFileUtil.saveRecordThumb("bob", "push-4", null));
    }
}
