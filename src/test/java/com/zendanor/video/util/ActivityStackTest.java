/*
 * Exercises two static trackers of open activities side by side: ActivityStack, which orders
 * activities and finishes them, and ActivityCollector, which records them by class. The same
 * activities go into both, and the checks show that removal from one leaves the other untouched
 * and that clearActivityTop finishes only what was added after the named screen.
 */
package com.zendanor.video.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * Two distinct Activity subclasses let ActivityCollector be queried by class.
     */
    public static class FirstScreen extends Activity {
    }

    public static class SecondScreen extends Activity {
    }

    @Test
    public void screensAreTrackedAndClearedTogether() {
        // create() alone is enough to register the activities and later observe isFinishing.
        Activity first = Robolectric.buildActivity(FirstScreen.class).create().get();
        Activity second = Robolectric.buildActivity(SecondScreen.class).create().get();
        ActivityStack.add(first);
        ActivityCollector.addActivity(first, FirstScreen.class);
        ActivityStack.add(second);
        ActivityCollector.addActivity(second, SecondScreen.class);

        assertSame(second, ActivityStack.getTop());
        assertTrue(ActivityCollector.isActivityExist(SecondScreen.class));

        ActivityCollector.removeActivity(second);
        assertFalse(ActivityCollector.isActivityExist(SecondScreen.class));
        assertTrue(ActivityCollector.isActivityExist(FirstScreen.class));

        // clearAll also finishes second, which left ActivityCollector but not ActivityStack; first
        // stays listed in ActivityCollector until removed there.
        ActivityStack.clearAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        ActivityCollector.removeActivity(first);
        assertFalse(ActivityCollector.isActivityExist(FirstScreen.class));
    }

    @Test
    public void clearActivityTopKeepsTheNamedScreen() {
        Activity first = Robolectric.buildActivity(FirstScreen.class).create().get();
        Activity second = Robolectric.buildActivity(SecondScreen.class).create().get();
        ActivityStack.add(first);
        ActivityStack.add(second);

        // Returns the instance of the named class and finishes the one added after it.
        assertSame(first, ActivityStack.clearActivityTop(FirstScreen.class));
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        // ActivityStack is used through static methods, so clearing here keeps these activities
        // out of later tests.
        ActivityStack.clearAll();
    }
}
