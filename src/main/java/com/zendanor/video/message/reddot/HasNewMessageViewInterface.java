package com.zendanor.video.message.reddot;

import java.util.Map;

/**
 * Told whether there are unread system messages and which devices have unread alarms.
 */
public interface HasNewMessageViewInterface {
	void hasNewSysMsg(boolean hasNew);

	/** deviceHasNewMsg maps device id to unread state; null when it could not be read. */
	void hasNewWarnMsg(Map<String, Boolean> deviceHasNewMsg);
}
