/*
 * Checks the port memory at two levels. NetPortDbHelper keeps rows keyed by network name, port and
 * a usable-or-failed flag, and duplicate adds are collapsed. NetPortCache starts with an empty
 * memory cache, and once its disk cache is started it rebuilds its usable and failed lists from
 * those rows. Both the manager and the cache are singletons, so the second test recycles them
 * before and after use.
 */
package com.velravik.sdk.netport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The port memory kept in the xutils-style database: rows keyed by network, port and result.
 */
@RunWith(RobolectricTestRunner.class)
public class NetPortDbHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void portsAreStoredPerNetworkAndResult() {
        NetPortDbHelper db = new NetPortDbHelper(context);
        db.addPort("home", 443, true);
        // The repeated add must not create a second row; the home usable list still holds 443
        // once.
        db.addPort("home", 443, true);
        db.addPort("home", 8080, true);
        db.addPort("home", 80, false);
        db.addPort("office", 443, false);

        // The list comes back in insertion order, 443 then 8080, and holds only the rows whose
        // flag matches.
        assertEquals(Arrays.asList(443, 8080), db.getPorts("home", true));
        assertEquals(Collections.singletonList(80), db.getPorts("home", false));
        assertTrue(db.checkPortExistence("office", 443, false));
        assertFalse(db.checkPortExistence("office", 443, true));

        // Removal matches all three keys, so the failed row for port 80 on the same network is
        // untouched.
        db.removePort("home", 443, true);
        assertEquals(Collections.singletonList(8080), db.getPorts("home", true));
        assertEquals(Collections.singletonList(80), db.getPorts("home", false));
    }

    @Test
    public void usablePortOutlivesTheMemoryCache() {
        // Recycling the manager first gives the test a cache with no state from earlier tests.
        NetPortManager.recycle();
        NetPortCache cache = NetPortCache.get();
        cache.startDiskCache(context);
        cache.addFailedPortInDisk("home", 8080);
        // Marking 8080 usable after it failed is expected to drop the failed entry, which is why
        // the failed list later reads empty.
        cache.addUsablePortInDisk("home", 8080);
        NetPortCache.recycle();

        NetPortCache fresh = NetPortCache.get();
        // A fresh cache knows nothing until its disk cache is started, so the lookup returns null
        // rather than an empty list.
        assertEquals(null, fresh.getUsablePorts("home"));
        fresh.startDiskCache(context);
        assertEquals(Collections.singletonList(8080), fresh.getUsablePorts("home"));
        assertEquals(Collections.emptyList(), fresh.getFailedPorts("home"));
        NetPortManager.recycle();
    }
}
