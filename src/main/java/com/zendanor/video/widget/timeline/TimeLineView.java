/*
 * Timeline widget that inflates a layout holding a time label and a CustomerScrollView, and
 * forwards nearly all its public calls to that scroll view. It registers itself to receive the
 * time the scroll view reports, and shows it as the date plus that time. setDate must run before
 * time updates arrive, or the label shows "null" in place of the date. Playback state changes go
 * the other way, through videoPlayOk and videoStopOk into the same scroll view.
 */
package com.zendanor.video.widget.timeline;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.widget.timeline.callback.OnControllListener;
import com.zendanor.video.widget.timeline.callback.OnScrollToTimeListener;
import com.zendanor.video.widget.timeline.callback.OnVideoStateOkListener;

import java.util.ArrayList;

/**
 * 显示时间轴的控件
 */
public class TimeLineView extends RelativeLayout implements OnScrollToTimeListener
{
	/**
	 * Must be an Activity, because onScrollToTime casts it to post work to the UI thread.
	 */
	private Context mContext;
	/**
	 * Padded date text built by setDate; it stays null until setDate is called.
	 */
	private String mDate;
	private CustomerScrollView mScrollView;
	private TextView mTimeTv;
	/**
	 * Set in initView to the scroll view itself, so play and stop notices reach it.
	 */
	private OnVideoStateOkListener onVideoStateOkListener;
	public TimeLineView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public TimeLineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initView();
	}

	public TimeLineView(Context context)
	{
		super(context);
		mContext = context;
		initView();
	}

	public CustomerScrollView getScrollView() {
		return mScrollView;
	}

	private void initView()
	{
		setBackgroundColor(getResources().getColor(R.color.transparent));
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.time_line_view, null);

		mTimeTv = v.findViewById(com.velravik.ui.R.id.time);
		mScrollView = v.findViewById(R.id.scrollview);

		addView(v);
		// Two-way wiring: the scroll view reports times to this view, and this view passes
		// playback state back to it.
		mScrollView.setOnscrollToTimeListener(this);
		setOnVideoStateOkListener(mScrollView);
	}

	private void setOnVideoStateOkListener(OnVideoStateOkListener listener)
    {
	    this.onVideoStateOkListener=listener;
    }

    public void videoPlayOk()
    {
    	// This is only null before initView finishes, so in practice it always forwards to the
    	// scroll view.
    	if(onVideoStateOkListener!=null)
    	{
    		onVideoStateOkListener.onPlayOk();
    	}
    }

    public void videoStopOk()
    {
    	if(onVideoStateOkListener!=null)
	    {
	        onVideoStateOkListener.onStopOk();
	    }
    }
  
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onScrollToTime(final String selectTime)
	{
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
            public void run()
            {
				mTimeTv.setText(mDate + " " + selectTime);
            }
			
		});
	}

	/**
	 * Zero-pads month and day but not year. For example, year 5, month 3, day 7 gives "5-03-07".
	 */
	public void setDate(int year, int month, int day)
	{
		StringBuilder builder=new StringBuilder();
		builder.append(year);
		builder.append("-");
		if(month<10)
		{
			builder.append(0);
		}
		builder.append(month);
		builder.append("-");
		if(day<10)
		{
			builder.append(0);
		}
		builder.append(day);
		mDate = builder.toString();
		// A new date resets the label to midnight and rewinds the scroll.
		initTimeLine();
	}

	public CharSequence getTime()
	{
		return mTimeTv.getText();
	}
	
	private void initTimeLine()
	{
		mTimeTv.setText(mDate + " " + "00:00:00");
		mScrollView.initScroll();
		// Keeps the current vertical offset and resets only the horizontal one to the start.
		mScrollView.scrollTo(0, mScrollView.getScrollY());
	}

	/**
	 * 设置时间轴关键数据，并初始化时间轴
	 */
	public void setRecordInfoList(ArrayList<CloudRecordInfo> recordList,long CloudCreateTime,boolean isOpenCloud)
	{
		// Data must be handed over before init, which builds the timeline from it.
		mScrollView.setRecordInfoList(recordList,CloudCreateTime,isOpenCloud);
		mScrollView.init();
	}

	/**
	 * 设置是否可以全天布防
	 * @param drawWarnAllArea
	 */
	public void setDrawWarnAllArea(boolean drawWarnAllArea)
	{
		mScrollView.setDrawWarnAllArea(drawWarnAllArea);
	}
	/**
	 * 设置进入直接播放时的信息，用于滚动
	 */
	public void setMsgTimeInfo(TimePointInfo timePointInfo,boolean isOpenCloud)
	{
		mScrollView.moveToPlayWarnMsgPlace(timePointInfo, true,isOpenCloud);
	}

	/**
	 * 人脸消息更新数据
	 */
	public void setFaceTimeInfoList(ArrayList<TimePointInfo> timePointInfoArrayList,boolean isOpenCloud){
		mScrollView.setFaceInfoList(timePointInfoArrayList,isOpenCloud);
	}

	/**
	 * 设置事件监听器
	 */
	public void setOnControllListener(OnControllListener onControllListener){
		mScrollView.setOnControllListener(onControllListener);
	}

	/**
	 * 开始滚动
	 */
	public void startScroll(boolean needScroll){
		// The flag chooses which scroll view method runs; each one also receives the flag value.
		if (needScroll) {
             mScrollView.startScroll(needScroll);
		}else{
			mScrollView.startScrollWithNoScroll(needScroll);
		}
	}

	/**
	 * 滚动到指定时间点
	 */
	public void scrollToTime(long selectTime){
		mScrollView.scrollToTime(selectTime);
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll(int videoState){
		mScrollView.stopScroll(videoState);
	}

	/**
	 * 设置是否可以滚动
	 */
	public void setCanScroll(boolean canScroll) {
		mScrollView.setCanScroll(canScroll);
		Log.getStackTraceString(new NullPointerException());
	}

	public void setPlayRate(double playRate){
		mScrollView.setPlayRate(playRate);
	}

	public void hideTimeTv(){
		// INVISIBLE keeps the label's space in the layout, so the timeline does not shift.
		mTimeTv.setVisibility(View.INVISIBLE);
	}

	public void showTimeTv(){
		mTimeTv.setVisibility(View.VISIBLE);
	}

	public void horizontal(){
		mScrollView.horizontal();
	}

	public void vertical(){
		mScrollView.vertical();
	}

	/**
	 * The scroll view does its own teardown here.
	 */
	public void destory() {
		mScrollView.destory();
	}

	public void moveToFirstWarnMsgPlace(){
        mScrollView.moveToFirstWarnMsgPlace();
	}
}
