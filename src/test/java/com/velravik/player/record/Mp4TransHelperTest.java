/*
 * Checks that Mp4TransHelper reports a failure when asked to save, as an MP4, a cloud record that
 * cannot be played, on the camera the OwnedCamera rule provides. The listener records each
 * callback's name, and the test starts the transfer and waits for a second report.
 */
package com.velravik.player.record;

import com.garviza.video.plugin.c314.OwnedCamera;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Saving a cloud record as an MP4 file, on the owned camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class Mp4TransHelperTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    @Test
    public void aRecordThatCannotBePlayedIsReportedAsFailed() throws Exception {
        // A record without its signed address can't be fetched, so its playback fails at once.
        CloudRecordPlayInfo info = new CloudRecordPlayInfo();
        // The record has an id and a type and nothing else set.
        info.setId(OwnedCamera.ID + "_1");
        info.setType(1);
        final List<String> reports = new ArrayList<>();
        // Output goes to record.mp4 in the cache directory, and the listener keeps callback names
        // in order.
        Mp4TransHelper helper = new Mp4TransHelper();
        helper.setInfo(OwnedCamera.ID, info, new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.mp4").getPath(), 10,
                new OnMp4TransStateListener() {
                    @Override
                    public void onMp4TransStarted() {
                        reports.add("started");
                    }

                    @Override
                    public void onMp4TransProcessing(int progress) {
                        reports.add("processing");
                    }

                    @Override
                    public void onMp4TransFinished(String filePath) {
                        reports.add("finished");
                    }

                    @Override
                    public void onMp4TransFailed(String filePath) {
                        reports.add("failed");
                    }
                });

        helper.startTrans();
        // Waits for more than one report, then requires exactly started followed by failed, with
        // no processing or finished report.
        OwnedCamera.await(() -> reports.size() > 1);
        assertEquals(Arrays.asList("started", "failed"), reports);
    }
}
