package com.garviza.video.plugin.c314.message;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The screen that deletes picked messages of the list that opened it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class MessageDeleteActivityTest {

    @Test
    public void recreatedWithoutItsListClosesInsteadOfCrashing() {
        // After the process died, the system brings the screen back with its intent and saved
        // state alone; the list that startActivity handed over is gone.
        MessageDeleteActivity.getMessageListView = null;
        MessageDeleteActivity activity = Robolectric.buildActivity(MessageDeleteActivity.class,
                new Intent().putExtra("uuid", "cam-1").putExtra("end_time", System.currentTimeMillis()))
                .setup(new Bundle()).get();
        assertTrue(activity.isFinishing());
    }
}
