/*
 * Shows loading, thumbnail, retry and message overlays above a video surface, each added as a
 * child view the first time it is needed and later only shown or hidden. The fake progress runs on
 * uiHandler: loadPb resets mProgress and starts a chain of ACTION_LOAD messages that raise it by
 * one every 160 ms up to waitProgress, and mLoadingView draws each value. onPlaying posts
 * ACTION_DISMISS_LOAD, which hides the thumbnail and the loading view. onTimeout swaps the loading
 * view for a retry panel whose clicks reach OnConnectListener.onRetry; the panel is hidden 100 ms
 * later.
 */
package com.velravik.player.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.R;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.util.Random;

/**
 * TODO<根据用户操作添加加载效果以及缓冲效果，同时处理加载、点击时的逻辑>
 */
public class Attacher extends FrameLayout {
	/**
	 * Value last drawn by mLoadingView; loadPb resets it to 1 and each ACTION_LOAD message adds
	 * one.
	 */
	protected int mProgress = 30;
	protected final int ACTION_LOAD = 2;
	protected final int ACTION_DISMISS_LOAD = 3;
	protected final int ACTION_DISMISS_RETRY = 4;
	/**
	 * Cap of the ACTION_LOAD loop; setWaitProgress replaces it with a random value before each
	 * run.
	 */
	protected int waitProgress = 95;

	protected LoadingView mLoadingView;
	protected ImageView mThumbView;

	protected TextView mNoDataTips;
	protected String mThumbPath;
	protected RelativeLayout mRetryRl;
	protected ImageButton mRetryButton;
	protected TextView mRetryAlertTv;

	private boolean mIsLoading = false;

	/**
	 * Created with no Looper argument, so messages and the timeout runnable run on the thread that
	 * built this view.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == ACTION_LOAD) {
				// Each message posts the next one, so the chain ends by itself once mProgress
				// reaches waitProgress, or when hidePb removes the pending message.
				if (mProgress < waitProgress && null != mLoadingView) {
					mProgress++;
					mLoadingView.setProgress(mProgress);
					uiHandler.sendEmptyMessageDelayed(ACTION_LOAD, 160);
				} else if (mProgress >= 99) {
					onHideLoadThumb();
					onHideLoadPd();
				}
			} else if (msg.what == ACTION_DISMISS_LOAD) {
				LogUtil.d("showVideoState", "ACTION_DISMISS_LOAD = " + System.currentTimeMillis());
				onHideLoadThumb();
				onHideLoadPd();
			} else if (msg.what == ACTION_DISMISS_RETRY) {
				mRetryRl.setVisibility(View.GONE);
			}
			super.handleMessage(msg);
		};
	};

	public Attacher(Context context) {
		super(context);
	}

	public Attacher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Attacher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void onShowLoadThumb(String thumbPath) {
		loadThumb(thumbPath);
	}

	public void onHideLoadThumb() {
		hideThumb();
	}

	public void onShowLoadPb() {
		loadPb();
	}

	public void onHideLoadPd() {
		hidePb();
	}

	/**
	 * Lazily adds a centred LoadingView, hides the retry and no-data overlays, and starts the
	 * progress loop from 1.
	 */
	private void loadPb() {
		if (null == mLoadingView) {
			mLoadingView = new LoadingView(getContext());
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			mLoadingView.setLayoutParams(layoutParams);
			addView(mLoadingView);
		}

		if (null != mRetryRl) {
			mRetryRl.setVisibility(GONE);
		}

		if (mNoDataTips != null) {
			mNoDataTips.setVisibility(GONE);
		}
		mProgress = 1;
		mLoadingView.setVisibility(VISIBLE);
		// The argument is ignored; see setWaitProgress.
		setWaitProgress(95);
		LogUtil.d("showVideoState", "loadPb removeMessages(ACTION_DISMISS_LOAD) = " + System.currentTimeMillis());
		// Drops a dismiss posted by an earlier onPlaying, which would otherwise hide this new
		// loading run after 50 ms.
		uiHandler.removeMessages(ACTION_DISMISS_LOAD);
		setLoadingState(true);
		uiHandler.sendEmptyMessage(ACTION_LOAD);
	}

	private void setLoadingState(boolean isLoading){
		mIsLoading = isLoading;
		LogUtil.e("attacher", "loading state = "+mIsLoading);
	}

	private boolean isLoading(){
		return mIsLoading;
	}

	/**
	 * Stops the progress loop and any pending dismiss before hiding the view, so no queued message
	 * can redraw it afterwards.
	 */
	public void hidePb() {
		if (null != mRetryRl) {
			mRetryRl.setVisibility(GONE);
		}
		if (mNoDataTips != null) {
			mNoDataTips.setVisibility(GONE);
		}
		setLoadingState(false);
		uiHandler.removeMessages(ACTION_LOAD);
		LogUtil.d("showVideoState", "hidePb removeMessages(ACTION_DISMISS_LOAD) = " + System.currentTimeMillis());
		uiHandler.removeMessages(ACTION_DISMISS_LOAD);
		if (null != mLoadingView) {
			mLoadingView.setVisibility(GONE);
		}
	}

	/**
	 * The scale type is chosen only when the ImageView is first created; later calls keep it
	 * whatever isFitXY is, and isFitXY true gives CENTER_CROP.
	 */
	public void loadThumbDrawable(Drawable drawable, boolean isFitXY) {
		if (null == mThumbView) {
			mThumbView = new ImageView(getContext());
			if (isFitXY) {
				mThumbView.setScaleType(ScaleType.CENTER_CROP);
			} else {
				mThumbView.setScaleType(ScaleType.CENTER);
			}

			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layoutParams.setMargins(2, 2, 2, 2);
			mThumbView.setLayoutParams(layoutParams);
			addView(mThumbView);
		}
		mThumbView.setImageDrawable(drawable);
	}

	public void loadThumbBitmap(Bitmap bitmap, boolean isFitXY) {
		if (null == mThumbView) {
			mThumbView = new ImageView(getContext());
			if (isFitXY) {
				mThumbView.setScaleType(ScaleType.CENTER_CROP);
			} else {
				mThumbView.setScaleType(ScaleType.CENTER);
			}

			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layoutParams.setMargins(2, 2, 2, 2);
			mThumbView.setLayoutParams(layoutParams);
			addView(mThumbView);
		}
		mThumbView.setImageBitmap(bitmap);
	}

	/**
	 * Creates the full-size thumbnail view with FIT_XY and loads an image file into it through
	 * Glide.
	 */
	private void loadThumb(String thumbPath) {
		if (null == mThumbView) {
			mThumbView = new ImageView(getContext());
			mThumbView.setScaleType(ScaleType.FIT_XY);

			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layoutParams.setMargins(2, 2, 2, 2);
			mThumbView.setLayoutParams(layoutParams);
			addView(mThumbView);
		}

		// A null path keeps the last remembered one, so onShowLoadThumb(null) reloads the previous
		// thumbnail; with none remembered the view stays as it is.
		if (thumbPath != null) {
			mThumbPath = thumbPath;
		}

		if (mThumbPath != null) {
			// Skipping the memory cache makes Glide read the file again each time; the black
			// placeholder shows while it loads, and thumbnail(0.1f) shows a tenth-size version
			// first.
			Glide.with(getContext()).load(new File(mThumbPath))
					.apply(new RequestOptions().skipMemoryCache(true).placeholder(android.R.color.black))
					.thumbnail(0.1f).into(mThumbView);
			mThumbView.setVisibility(VISIBLE);
		}
	}

	private void hideThumb() {
		if (null != mThumbView) {
			mThumbView.setVisibility(GONE);
		}
	}

	/**
	 * Raises the cap, sends ACTION_LOAD again so the loop can go on if mProgress is below the new
	 * cap, and hides thumbnail and progress 50 ms later.
	 */
	public void onPlaying() {
		LogUtil.e("dwj", "onPlaying currentTime = "+ System.currentTimeMillis());
		setWaitProgress(99);
		uiHandler.sendEmptyMessage(ACTION_LOAD);
		Message msg = Message.obtain();
		msg.what = ACTION_DISMISS_LOAD;
		uiHandler.sendMessageDelayed(msg, 50);
		setLoadingState(false);
	}

	/**
	 * Posting to uiHandler lets callers on other threads report a timeout; the views are changed
	 * on the handler's thread.
	 */
	public void onTimeout(int index, OnConnectListener connectListener) {
		TimeOutRunnable timeOutRunnable = new TimeOutRunnable(index,
				connectListener);
		uiHandler.post(timeOutRunnable);
	}

	/**
	 * Hides thumbnail and progress, then shows a retry button with a partly underlined hint below
	 * it, building each view on first use.
	 */
	class TimeOutRunnable implements Runnable {

		final int index;
		final OnConnectListener listener;

		public TimeOutRunnable(int index, OnConnectListener listener) {
			this.index = index;
			this.listener = listener;
		}

		@Override
		public void run() {
			onHideLoadThumb();
			onHideLoadPd();
			if (null == mRetryRl) {
				mRetryRl = new RelativeLayout(getContext());
				LayoutParams rlayoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rlayoutParams.gravity = Gravity.CENTER;
				mRetryRl.setLayoutParams(rlayoutParams);
				addView(mRetryRl);
			}
			if (null == mRetryButton) {
				mRetryButton = new ImageButton(getContext());
				mRetryButton.setBackgroundResource(0);
				mRetryButton.setImageResource(R.drawable.refresh);
				mRetryButton.setId(R.id.retry_button);
				RelativeLayout.LayoutParams retryBt_layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				retryBt_layoutParams
						.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mRetryButton.setLayoutParams(retryBt_layoutParams);
				// The click listener is set only when the button is built, so it keeps the index
				// and listener of the first timeout; later timeouts reuse it.
				mRetryButton.setOnClickListener(reTryClick(index, listener));
				mRetryRl.addView(mRetryButton);
			}
			setLoadingState(false);
			uiHandler.removeMessages(ACTION_DISMISS_RETRY);
			mRetryButton.setVisibility(VISIBLE);
			if (null == mRetryAlertTv) {
				mRetryAlertTv = new TextView(getContext());
				mRetryAlertTv.setTextColor(0xffffffff);
				String networkBadStr = getContext().getString(R.string.network_bad);
				String retryStr = getContext().getString(R.string.pls_retry);
				SpannableString spanStr = new SpannableString(
						networkBadStr + retryStr);
				// Underlines only the retry part: with a 5-character network text and a
				// 4-character retry text, characters 5 to 9 are underlined.
				spanStr.setSpan(new UnderlineSpan(), networkBadStr.length(),
						networkBadStr.length() + retryStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mRetryAlertTv.setText(spanStr);
				mRetryAlertTv.setClickable(true);
				RelativeLayout.LayoutParams retry_tv_layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				retry_tv_layoutParams
						.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// BELOW needs the button's id, which was set when the button was built, so the
				// hint sits under the button.
				retry_tv_layoutParams.addRule(RelativeLayout.BELOW,
						mRetryButton.getId());
				retry_tv_layoutParams.setMargins(0, 10, 0, 0);
				mRetryAlertTv.setOnClickListener(reTryClick(index, listener));
				mRetryRl.addView(mRetryAlertTv, retry_tv_layoutParams);
			}
			mRetryAlertTv.setVisibility(VISIBLE);
			mRetryRl.setVisibility(VISIBLE);
		}
	}

	@NonNull
	public OnClickListener reTryClick(final int index,
			final OnConnectListener listener) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetry(listener, index);
			}
		};
	}

	/**
	 * listener must not be null, as it is called directly; the panel stays visible for 100 ms
	 * after the call, then ACTION_DISMISS_RETRY hides it.
	 */
	public void onRetry(OnConnectListener listener, int index) {
		listener.onRetry(index);
		Message msg = new Message();
		msg.what = ACTION_DISMISS_RETRY;
		setLoadingState(false);
		uiHandler.sendMessageDelayed(msg, 100);
	}

	/**
	 * Requires the context to be an Activity, as the cast shows; shows full-size white text on
	 * black over the player.
	 */
	public void onNoDataView() {
		((Activity) getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mNoDataTips == null) {
					mNoDataTips = new TextView(getContext());
					mNoDataTips.setGravity(Gravity.CENTER);
					mNoDataTips.setBackgroundColor(0xff000000);
					mNoDataTips.setTextColor(0xffffffff);
					mNoDataTips.setTextSize(14);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					layoutParams.gravity = Gravity.CENTER;
					layoutParams.setMargins(2, 2, 2, 2);
					mNoDataTips.setLayoutParams(layoutParams);
					addView(mNoDataTips);
				}
				// Clears the offline icon and half alpha that onDeviceOffineView may have left on
				// the shared TextView.
				mNoDataTips.setCompoundDrawables(null, null, null, null);
				mNoDataTips.setText(R.string.wait_add_video);
				mNoDataTips.setAlpha(1f);
				mNoDataTips.setVisibility(VISIBLE);
			}
		});
	}

	public void onDeviceOffineView(final String deviceName) {
		((Activity) getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Shares mNoDataTips with onNoDataView. Each call sets its own text and icon
				// before making it visible.
				if (mNoDataTips == null) {
					mNoDataTips = new TextView(getContext());
					mNoDataTips.setGravity(Gravity.CENTER);
					mNoDataTips.setBackgroundColor(0xff000000);
					mNoDataTips.setTextColor(0xffffffff);
					mNoDataTips.setTextSize(14);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER;
					layoutParams.setMargins(2, 2, 2, 2);
					mNoDataTips.setLayoutParams(layoutParams);
					addView(mNoDataTips);
				}
				Drawable offlineIcon = getResources().getDrawable(R.drawable.ic_shebeilixian);
				// setCompoundDrawables uses the drawable's bounds as they are, so they are set to
				// its minimum size first.
				offlineIcon.setBounds(0, 0, offlineIcon.getMinimumWidth(), offlineIcon.getMinimumHeight());
				mNoDataTips.setCompoundDrawables(null, offlineIcon, null, null);
				mNoDataTips.setText(deviceName);
				mNoDataTips.setAlpha(0.5f);
				mNoDataTips.setVisibility(VISIBLE);
			}
		});
	}

	/**
	 * Only changes visibility, on the Activity's UI thread; pending handler messages stay queued.
	 */
	public void clear() {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (mRetryRl != null) {
					mRetryRl.setVisibility(GONE);
				}

				if (mLoadingView != null) {
					mLoadingView.setVisibility(GONE);
				}

				if (mThumbView != null) {
					mThumbView.setVisibility(GONE);
				}

				if (mNoDataTips != null) {
					mNoDataTips.setVisibility(GONE);
				}
			}
		});
	}

	/**
	 * Picks a random cap from 80 to 98: r = 50 gives 19 × 50 / 100 + 80 = 89.5, cast to 89, and r
	 * = 99 gives 98.81, cast to 98.
	 */
	private void setWaitProgress(int curProgress) {
		Random random = new Random();
		int r = random.nextInt(100);
		// 80%到99的百分比区间
		float progress = ((99 - 80) * r / 100f) + 80;
		waitProgress = (int)progress;
	}
}
