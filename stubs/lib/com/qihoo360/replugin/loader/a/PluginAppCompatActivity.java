package com.qihoo360.replugin.loader.a;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the host's plug-in loader (RePlugin), which is not served in any reachable
 * registry. In the host, the loader swaps this base class in so that a plug-in screen runs inside
 * the host's process; here it is a plain AppCompatActivity.
 */
public class PluginAppCompatActivity extends AppCompatActivity {
}
