package com.garviza.video.plugin.c314.aiprotocal;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AI introduction pages through its three features.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class AIprotocolActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void pagesThroughTheFeatures() {
        AIprotocolActivity activity = Robolectric.buildActivity(AIprotocolActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.ai_page);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.sound_total_detect),
                ((TextView) activity.findViewById(R.id.tv_ai_title)).getText().toString());
        assertEquals(3, pager.getChildCount());
    }
}
