/*
 * Plugin activity that only inflates activity_test_main, built on the plugin framework's
 * PluginAppCompatActivity instead of BaseActivity.
 */
package com.zendanor.video;

import android.os.Bundle;

import com.garviza.video.plugin.R;
import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;

public class TestMainActivity extends PluginAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);
    }
}
