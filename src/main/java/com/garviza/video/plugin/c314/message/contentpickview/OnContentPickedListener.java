package com.garviza.video.plugin.c314.message.contentpickview;

/**
 * Told the text of the item a ContentPickView picks, or "" when its pick is cleared.
 */
public interface OnContentPickedListener {
	void onContentPick(String content);
}
