/*
 * Robolectric tests drive AIprotocolActivity and SettingActivity on the main looper, clicking
 * views and reading the intents each activity starts from its shadow. Work a click or page change
 * posts is run by idling the main looper before results are read. The second test runs the
 * settings click twice around the agreement flag on the application object: first it routes
 * through the introduction, and after the flag is set it goes straight to the AI settings.
 */
package com.garviza.video.plugin.c314.aiprotocal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.SettingActivity;
import com.garviza.video.plugin.c314.setting.ai.SettingAIActivity;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.VelravikApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AI introduction pages through its three features, and the settings open it instead of the
 * AI settings until the AI agreement is accepted.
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
        // The adapter holds three pages, one per feature.
        assertEquals(3, pager.getAdapter().getCount());

        // Page 2 is the third and last page; idling runs the posted page change so the title has
        // followed it before it is read.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.sound_total_detect),
                ((TextView) activity.findViewById(R.id.tv_ai_title)).getText().toString());
        // With the last page current, three attached children means every page stays created, not
        // only the current page and its neighbour.
        assertEquals(3, pager.getChildCount());
    }

    @Test
    public void settingsOpenTheIntroductionUntilTheAgreementIsAccepted() {
        // Registers the camera whose id the settings screen below is opened with.
        Screens.addCamera("cam-1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("device_id", "cam-1")).setup().get();
        settings.findViewById(R.id.setting_ai_rl).performClick();
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity pops the next recorded intent, so each read sees only what the
        // last click started.
        Intent intro = shadowOf(settings).getNextStartedActivity();
        assertEquals(AIprotocolActivity.class.getName(), intro.getComponent().getClassName());

        AIprotocolActivity activity = Robolectric.buildActivity(AIprotocolActivity.class, intro).setup().get();
        // The open button on the introduction leads on to the AI settings.
        activity.findViewById(R.id.tv_open_ai).performClick();
        shadowOf(getMainLooper()).idle();
        Intent ai = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingAIActivity.class.getName(), ai.getComponent().getClassName());
        // The device id has travelled from the settings intent, through the introduction's intent,
        // into this one.
        assertEquals("cam-1", ai.getStringExtra("device_id"));
        // The introduction closes itself, so back from the AI settings does not return to it.
        assertTrue(activity.isFinishing());

        // Accepting the agreement is simulated by setting the flag directly on the application.
        VelravikApplication.get().setHasAgreeAIprotocal(true);
        settings.findViewById(R.id.setting_ai_rl).performClick();
        shadowOf(getMainLooper()).idle();
        // With the flag set, the same click now skips the introduction.
        assertEquals(SettingAIActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
