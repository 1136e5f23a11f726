/*
 * Opens TermServiceActivity, PrivacyActivity and AboutUsActivity under Robolectric and checks what
 * each shows. For the two policy pages that is the URL loaded into their WebView, which the shadow
 * records without fetching anything. For the terms page it is also the title bar text, and for the
 * about page the version line.
 */
package com.zendanor.video.settings;

import android.webkit.WebView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The terms and privacy pages load their policy page, and the about page names the plug-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class LegalPagesTest {

    /**
     * Reads the URL the WebView shadow recorded. The terms screen can be passed here only because
     * it is a PrivacyActivity.
     */
    private static String loaded(PrivacyActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void termsPrivacyAndAboutShowTheirPages() {
        TermServiceActivity terms = Robolectric.buildActivity(TermServiceActivity.class).setup().get();
        // The loaded URL doubles as the failure message, so a mismatch shows which URL was loaded.
        assertTrue(loaded(terms), loaded(terms).contains("/policies/terms/"));
        assertEquals(terms.getString(R.string.garviza_user_agreement), ((TextView) terms.findViewById(R.id.tv_titlebar_title)).getText().toString());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(loaded(privacy), loaded(privacy).contains("/policies/privacy/"));

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version line must begin with the app name.
        assertTrue(((TextView) about.findViewById(R.id.about_us_version)).getText().toString().startsWith(about.getString(R.string.app_name)));
    }
}
