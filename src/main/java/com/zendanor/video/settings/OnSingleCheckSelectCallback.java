package com.zendanor.video.settings;

import android.view.View;

/**
 * Told which row of a single-choice list was tapped.
 */
public interface OnSingleCheckSelectCallback {
	void onSelect(View view, String defination, int which);
}
