/*
 * Writes an int, a string, a long and the open-alarm device list through GlobalPrefs, then reads
 * them all back through a later getPreferences call. This shows the values live in the underlying
 * store and not only in one instance.
 */
package com.zendanor.video.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalPrefsTest {

    @Test
    public void valuesSurviveANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        GlobalPrefs.getPreferences(context).putGlobalInt("AGREE_TERM_SERVICE", 1);
        GlobalPrefs.getPreferences(context).putString("term_share_agreed_device", "dev-a");
        GlobalPrefs.getPreferences(context).putLong("0", 42L);
        String alarms = GlobalPrefs.getPreferences(context).getOpenAlarmDeviceId();
        // The open-alarm list is extended by concatenating onto its previous value, so the
        // read-back check uses contains rather than equals.
        GlobalPrefs.getPreferences(context).putOpenAlarmDeviceId(alarms + "dev-b");

        GlobalPrefs fresh = GlobalPrefs.getPreferences(context);
        // Both gettGlobalInt and getInt return the value written with putGlobalInt, so for this
        // key the two read the same storage.
        assertEquals(1, fresh.gettGlobalInt("AGREE_TERM_SERVICE", 0));
        assertEquals(1, fresh.getInt("AGREE_TERM_SERVICE", 0));
        assertEquals("dev-a", fresh.getString("term_share_agreed_device", ""));
        assertEquals(42L, fresh.getLong("0", 0));
        assertTrue(fresh.getOpenAlarmDeviceId().contains("dev-b"));
        // A key that was never written returns the caller's default.
        assertEquals(7, fresh.getInt("never-set", 7));
    }
}
