/*
 * Events the timeline sends out to stop playback, play a time range, or report going past a limit.
 * It is set through TimeLineView.setOnControllListener.
 */
package com.zendanor.video.widget.timeline.callback;

/**
 * 时间轴控制类
 * 
 */
public interface OnControllListener {
	public void onStopVideo(long stopTime,long selectTime,boolean byHand);
	public void onPlayVideo(long startTime,long endTime,long nextTime,boolean byHand,int isClips,long msgCreateTime);
	public void onOutOfLimit();
}
