/*
 * Shows the device user guide as a web page in a full-screen WebView, choosing the page language
 * from the system locale. The launching intent carries the device ID as "device_id", which
 * onCreate reads after binding the title and WebView.
 */
package com.garviza.video.plugin.c314.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.zendanor.video.base.context.BaseActivity;

public class UserGuideActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    String mDeivceId;
    @BindView(R.id.webview)
    WebView webview;

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Started with plain startActivity, so no result is returned to the caller.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        ButterKnife.bind(this);
        msgTitle.setText(R.string.the_instructions);
        mDeivceId = getIntent().getStringExtra("device_id");
        initView();
    }

    public void initView() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript is on for the guide page, while file and content access stay off in the
        // settings below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // Together with setLoadWithOverviewMode, the page lays out at its own viewport width and
        // is zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // Removes these named bridge objects so page scripts cannot call them.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        // Color 0 is fully transparent, so the layout's background shows through the page.
        webview.setBackgroundColor(0);
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView starts no text selection
                // or context menu.
                return true;
            }
        });
        // A Chinese system gets the zh-Hans page, and every other system language gets the English
        // one.
        if (LanguageUtil.isChineseSystem(this)) {
            webview.loadUrl("https://guide.example/app-web/user-guide/dz01/index.html?lang=zh-Hans");
        } else {
            webview.loadUrl("https://guide.example/app-web/user-guide/dz01/index.html?lang=en");
        }
    }
}
