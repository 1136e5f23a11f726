/*
 * A clickable text chip whose text color follows its selected state. A click selects the chip and
 * reports to its listener; the chip is deselected only from outside, through select(false).
 */
package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ContentTextView extends TextView implements View.OnClickListener {

	private static final int DEFAULT_NORMAL_COLOR = 0;
	private static final int DEFAULT_PICKED_COLOR = 0xffffff;

	private int mNormalColor = DEFAULT_NORMAL_COLOR;
	private int mPickedColor = DEFAULT_PICKED_COLOR;

	/**
	 * The chip registers itself as its own click listener and uses 12sp text with 40 pixels of
	 * padding left and right and 10 top and bottom.
	 */
	public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setPadding(40, 10, 40, 10);
		setOnClickListener(this);
	}

	public ContentTextView(Context context) {
		this(context, null);
	}

	public ContentTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private OnContentTextViewPickedListener mListener;

	public void setOnContentPickedListener(OnContentTextViewPickedListener listener) {
		this.mListener = listener;
	}

	/**
	 * The new color is applied at once only when the chip is in the matching state, so the colors
	 * and select() may be called in any order.
	 */
	public void setNormalColor(int normalColor) {
		this.mNormalColor = normalColor;
		if (!isSelected()) {
			setTextColor(normalColor);
		}
	}

	public void setPickedColor(int pickedColor) {
		this.mPickedColor = pickedColor;
		if (isSelected()) {
			setTextColor(pickedColor);
		}
	}

	/**
	 * Only true has an effect: it selects the chip and notifies the listener, if one is already
	 * set.
	 */
	public void setDefaultSelected(boolean isDeafaultSelected) {
		if (isDeafaultSelected) {
			select(true);
			if (null != mListener) {
				mListener.onContentPicked(this, isSelected());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A click never deselects, so the listener gets true on every click, including repeat
		// clicks on a chip that is already selected.
		if (!isSelected()) {
			select(true);
		}
		if (null != mListener) {
			mListener.onContentPicked(this, isSelected());
		}
	}

	public void select(boolean select) {
		setSelected(select);
		if (select) {
			setTextColor(mPickedColor);
		} else {
			setTextColor(mNormalColor);
		}
	}
}
