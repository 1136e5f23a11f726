/*
 * Shows the privacy policy in a WebView under a titled bar whose left image closes the screen.
 * initWebview turns on JavaScript and zoom, fits the page to the screen width, blocks file and
 * content access, and removes several named JavaScript interfaces. It then loads a Chinese or
 * English page depending on the system language.
 */
package com.zendanor.video.settings;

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

public class PrivacyActivity extends BaseActivity {
    @OnClick(R.id.img_titlebar_left)
    void onClickTitleLeft() {
        finish();
    }

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    public static void startActivity(Context contex) {
        Intent i = new Intent(contex, PrivacyActivity.class);
        contex.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(R.string.privacy_policy);
        initWebview();
    }

    /**
     * 初始化webviews
     */
    private void initWebview() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //不设置此选项 WebView是无法去显示网页的放大机关的
        webSettings.setBuiltInZoomControls(true);//设置出现缩放工具 是否使用内置缩放机制
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //禁止访问文件数据
        webSettings.setAllowFileAccess(false);

        // SINGLE_COLUMN lays text out to fit the view width, and overview mode starts the page
        // zoomed out to its full width, working together with the wide viewport set above.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAllowContentAccess(false);


        //防止远程执行任意代码
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
       
        // 0 is a fully transparent color, so the layout behind shows until the page paints.
        webview.setBackgroundColor(0); // 设置背景色
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the WebView's own long-press
                // handling, such as text selection, never starts.
                return true;
            }
        });
        // Only the system language picks the page; any non-Chinese system gets the English one.
        if (LanguageUtil.isChineseSystem(this)) {
            webview.loadUrl("https://www.vendor.example/policies/privacy/index.html");
        } else {
            webview.loadUrl("https://www.vendor.example/policies/privacy/en/index.html");
        }
    }
}
