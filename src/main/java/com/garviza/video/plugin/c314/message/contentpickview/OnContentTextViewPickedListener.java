package com.garviza.video.plugin.c314.message.contentpickview;

/**
 * Told when a ContentTextView is picked (or clicked while picked).
 */
public interface OnContentTextViewPickedListener {
	void onContentPicked(ContentTextView contentTextView, boolean isPick);
}
