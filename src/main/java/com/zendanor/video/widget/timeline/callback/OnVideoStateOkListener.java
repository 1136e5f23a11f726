package com.zendanor.video.widget.timeline.callback;

/**
 * Told when the video under the timeline starts or stops playing.
 */
public interface OnVideoStateOkListener {
	void onPlayOk();

	void onStopOk();
}
