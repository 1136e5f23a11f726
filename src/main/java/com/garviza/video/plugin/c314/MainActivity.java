/*
 * Shows the plugin's entry screen, an activity on the RePlugin plugin base class whose creation
 * only inflates activity_main_1.
 */
package com.garviza.video.plugin.c314;

import android.os.Bundle;

import com.garviza.video.plugin.R;
import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;

/**
 * 插件入口
 */

public class MainActivity extends PluginAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);
    }
}
