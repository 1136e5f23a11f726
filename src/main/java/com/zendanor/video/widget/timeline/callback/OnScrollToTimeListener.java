package com.zendanor.video.widget.timeline.callback;

/**
 * Told the time of day the timeline points at, as HH:mm:ss.
 */
public interface OnScrollToTimeListener {
	void onScrollToTime(String selectTime);
}
