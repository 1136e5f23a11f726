/*
 * Checks how the wheel settles and reports on a six-item wheel with an offset of two blank rows.
 * It also provides drag and pickHours for the plan-screen tests. drag scrolls the wheel between a
 * down and an up touch, then runs the main looper so the wheel's settling finishes. Callers treat
 * one row as a fifth of the wheel's height to reach an item. pickHours drives a time-plan screen
 * started for a result and feeds its result back, so the caller carries on as if the user had
 * confirmed.
 */
package com.garviza.video.plugin.c314.setting.cruise.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.video.plugin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A wheel settles on the row nearest to where a drag stops and reports it counting the offset's
 * blank rows, as the plan screens expect.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private WheelView wheel;
    /**
     * A one-element array lets the anonymous listener write to it; -1 means nothing has been
     * reported.
     */
    private final int[] reported = {-1};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelView(activity);
        // Two blank rows around the items give the five visible rows the tests divide the height
        // by.
        wheel.setOffset(2);
        wheel.initSelecedAppendStr("h");
        wheel.setItems(Arrays.asList("00", "01", "02", "03", "04", "05"));
        activity.setContentView(wheel, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                reported[0] = selectedIndex;
            }
        });
        // Idling runs layout, so getHeight is set before the tests compute row sizes.
        shadowOf(getMainLooper()).idle();
    }

    /** Drags the wheel so that it stops scrollY pixels down, then lets it settle. */
    public static void drag(WheelView wheel, int scrollY) {
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Scrolling between the down and up events stands in for the finger's movement; the up
        // event starts the settling.
        wheel.scrollTo(0, scrollY);
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Half a second of looper time lets the settling scroll and the listener call finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * On the time-plan screen (timePlan) that caller started for a result: turns its wheels to the
     * hours from and to, confirms, and hands the screen's result back to caller.
     */
    public static void pickHours(Activity caller, Class<? extends Activity> timePlan, int from, int to) {
        // The caller must already have started timePlan for a result; that same request is
        // answered at the end.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(timePlan, request.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        WheelView fromWheel = edit.findViewById(R.id.wheel_selected_cruise_from);
        WheelView toWheel = edit.findViewById(R.id.wheel_selected_cruise_to);
        // Stopping from rows down settles on item index from, so hours are reached by their
        // number.
        drag(fromWheel, from * fromWheel.getHeight() / 5);
        drag(toWheel, to * toWheel.getHeight() / 5);
        edit.findViewById(R.id.img_title_right).performClick();
        shadowOf(getMainLooper()).idle();
        // Delivers the edit screen's result intent to the caller as RESULT_OK for the original
        // request.
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void dragSettlesOnTheNearestRow() {
        int row = wheel.getHeight() / 5;
        // A stop one third of a row past row 3 is nearer to row 3, so the wheel settles back onto
        // it.
        drag(wheel, 3 * row + row / 3);

        // The listener's index counts the two blank offset rows, 3 + 2 = 5, while getSeletedIndex
        // gives 3.
        assertEquals(5, reported[0]);
        assertEquals(3, wheel.getSeletedIndex());
        assertEquals("03", wheel.getSeletedItem());
        // The scroll snaps to exactly three rows.
        assertEquals(3 * row, wheel.getScrollY());
    }

    @Test
    public void programmaticSelectionShowsTheItemWithoutReportingIt() {
        // setSeletion moves the wheel without calling the listener, so reported stays -1.
        wheel.setSeletion(4);
        shadowOf(getMainLooper()).idle();

        assertEquals(-1, reported[0]);
        assertEquals("04", wheel.getSeletedItem());
        assertEquals(4 * wheel.getHeight() / 5, wheel.getScrollY());
        // Child 0 holds the rows; item 4 is child 6 after the two blank rows, and its text carries
        // the "h" set by initSelecedAppendStr.
        TextView selectedRow = (TextView) ((ViewGroup) wheel.getChildAt(0)).getChildAt(6);
        assertEquals("04h", selectedRow.getText().toString());
    }
}
