package com.zendanor.video.widget.timeline;

/**
 * A moment marked on the timeline, such as an alarm message, in milliseconds.
 */
public class TimePointInfo
{
	private long time;

	public TimePointInfo(long time)
	{
		this.time = time;
	}

	public long getTime()
	{
		return time;
	}
}
