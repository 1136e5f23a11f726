/*
 * Draws a loading icon that fills from the bottom as its progress rises, with a text label
 * beneath. Grey and white bitmaps, the label and its measured width are loaded once at
 * construction; setProgress stores a percentage and redraws. onDraw paints the grey bitmap, then
 * the part of the white bitmap that matches the progress.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velravik.player.R;

/**
 * LoadingView，播放缓冲时弹出的view。
 */
public class LoadingView extends View {
	// 加载进度条
	private int mProgress;
	private Paint mTextPaint;
	private float textWidth;
	private String text;
	private Bitmap mGreyBm;
	private Bitmap mWhiteBm;

	public LoadingView(Context context) {
		super(context);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mGreyBm = BitmapFactory.decodeResource(getResources(), R.drawable.garviza_loading_grey);
		mWhiteBm = BitmapFactory.decodeResource(getResources(), R.drawable.garviza_loading_white);
		mTextPaint = new Paint();
		mTextPaint.setColor(0xffffffff);
		mTextPaint.setTextSize(30);
		text = getResources().getString(R.string.progress);
		textWidth = mTextPaint.measureText(text);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the larger of the label width and the grey bitmap width; 50 extra pixels of
		// height leave room for the label below.
		setMeasuredDimension((int) textWidth > mGreyBm.getWidth() ? (int)textWidth : mGreyBm.getWidth(), mGreyBm.getHeight() + 50);
	}

	public void setProgress(int progress) {
		this.mProgress = progress;
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	// 处理如何绘制
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		int whiteBmHeight = mWhiteBm.getHeight();
		int whiteBmWidth = mWhiteBm.getWidth();
		if (textWidth > whiteBmWidth) {
			canvas.drawBitmap(mGreyBm, (textWidth - whiteBmWidth) / 2f, 0, null);
		} else {
			canvas.drawBitmap(mGreyBm, 0, 0, null);
		}
		canvas.restore();
		canvas.save();
		float offset = textWidth > whiteBmWidth ? (textWidth - whiteBmWidth) / 2f : 0f;
		// Clips to the lowest mProgress percent of the white bitmap: with a height of 100 and
		// progress 30 the clip starts at y = 70, so the bottom 30 rows are white.
		canvas.clipRect(offset, (100 - mProgress) * whiteBmHeight / 100f, offset + whiteBmWidth, whiteBmHeight);
		if (textWidth > whiteBmWidth) {
			canvas.drawBitmap(mWhiteBm, (textWidth - whiteBmWidth) / 2f, 0, null);
		} else {
			canvas.drawBitmap(mWhiteBm, 0, 0, null);
		}
		canvas.restore();
		// Halves the space the label leaves beside the bitmap to centre it; a wider label is drawn
		// from x = 0 instead.
		float x = (int) (whiteBmWidth - textWidth) >> 1;
		if (textWidth > whiteBmWidth) {
			canvas.drawText(text, 0f, whiteBmHeight + 30, mTextPaint);
		} else {
			canvas.drawText(text, x, whiteBmHeight + 30, mTextPaint);
		}
	}
}
