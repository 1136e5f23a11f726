package com.zendanor.video.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;

/**
 * Shows the user agreement page: the privacy page's screen with the agreement's title and
 * address, picked by system language.
 */
public class TermServiceActivity extends PrivacyActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TermServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.garviza_user_agreement);
        if (LanguageUtil.isChineseSystem(this)) {
            webview.loadUrl("https://www.vendor.example/policies/terms/index.html");
        } else {
            webview.loadUrl("https://www.vendor.example/policies/terms/en/index.html");
        }
    }
}
