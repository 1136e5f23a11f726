/*
 * Shows a screen with a title bar, whose left icon closes it, and a text line made of the app
 * name, a space and BuildConfig.VERSION_NAME. StartActivity opens it from any context with an
 * explicit intent.
 */
package com.zendanor.video.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.BuildConfig;
import com.garviza.video.plugin.R;
import com.zendanor.video.base.context.BaseActivity;

/**
 * Shows the plug-in's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.img_titlebar_left)
    ImageView imgTitleLeft;

    public static void StartActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView so the annotated fields can find their views; before
        // it tvTitle is still null.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.about_us);
        ((TextView) findViewById(R.id.about_us_version)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickTitleLeft() {
        finish();
    }
}
