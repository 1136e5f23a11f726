/*
 * Lays out selectable text chips in rows that wrap, and keeps at most one chip picked. The
 * constructor reads the chip texts, the background and two text colors from attributes, then
 * builds one ContentTextView per text. Each chip reports picks back through onContentPicked, which
 * tracks pickedView and passes the picked text to the outer listener. onMeasure adds up rows to
 * size the container, and onLayout places chips left to right, starting a new row when a chip no
 * longer fits.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garviza.video.plugin.R;

public class ContentPickView extends ViewGroup implements OnContentTextViewPickedListener {

	private OnContentPickedListener listener;

	private ContentTextView pickedView;
	private CharSequence[] textArrays;

	public ContentPickView(Context context) {
		this(context, null);
	}

	public ContentPickView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContentPickView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		// Attributes are read by position in the ContentPickView styleable: index 0 is the chip
		// texts, 1 the background resource, and 2 and 3 the normal and picked text colors, both
		// falling back to black.
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ContentPickView, defStyleAttr, 0);
		CharSequence[] textArray = ta.getTextArray(0);
		int contentBgId = ta.getResourceId(1, 0);
		int normalColor = ta.getColor(2, getContext().getResources().getColor(android.R.color.black));
		int pickedColor = ta.getColor(3, getContext().getResources().getColor(android.R.color.black));
		ta.recycle();
		// Chips are built here, before any outer listener can be set, so the first chip's default
		// pick is stored in pickedView but not passed on.
		initChildViews(textArray, contentBgId, normalColor, pickedColor);
	}

	public void setOnContentPickedListener(OnContentPickedListener listener) {
		this.listener = listener;
	}



	/**
	 * A null array adds no chips. Each chip is a fixed 288 by 112 pixels, with margins of 20 left
	 * and right and 32 top and bottom, so with margins it takes 328 by 176.
	 */
	public void initChildViews(CharSequence[] textArray, int bg, int normalColor, int pickedColor) {
		if (null == textArray) return;
		for (int i = 0; i < textArray.length; i++) {

			CharSequence text = textArray[i];
			ContentTextView tv = new ContentTextView(getContext());
			tv.setText(text);
			tv.setBackgroundResource(bg);
			tv.setPickedColor(pickedColor);
			tv.setNormalColor(normalColor);
			tv.setGravity(Gravity.CENTER);

			MarginLayoutParams lp = new MarginLayoutParams(288, 112);
			lp.rightMargin = 20;
			lp.leftMargin = 20;
			lp.topMargin = 32;
			lp.bottomMargin = 32;
			tv.setLayoutParams(lp);
			this.addView(tv);

			// The container must be registered before setDefaultSelected, or the first chip's pick
			// would never reach onContentPicked and pickedView would stay null.
			tv.setOnContentPickedListener(this);
			if (0 == i) {
				tv.setDefaultSelected(true);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		int childLeft = 0;
		int childTop = 0;
		int childRight = 0;
		int childBottom = 0;

		int reachLeft = 0;
		int reachTop = 0;

		int childCount = this.getChildCount();
		int maxLineHeight = 0;
		for (int i = 0; i < childCount; i++) {// 布局所有childView
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			// Example with width 1000: the first three chips start at left 20, 328 and 636, and
			// reachLeft becomes 308, 616 and 924. For the fourth chip, 924 + 328 is not below
			// 1000, so it moves to the next row.
			if (reachLeft + childWidth + lp.leftMargin + lp.rightMargin < width) {
				childLeft = reachLeft + lp.leftMargin;
				childTop = reachTop + lp.topMargin;
				childRight = childLeft + childWidth;
				childBottom = childTop + childHeight;
				child.layout(childLeft, childTop, childRight, childBottom);
				maxLineHeight = Math.max(maxLineHeight, lp.topMargin + childHeight + lp.bottomMargin);
				reachLeft = reachLeft + lp.leftMargin + childWidth;
			} else {
				// 换行了,则重置top
				reachLeft = 0;// 换行了，则重置
				// The new row starts below the tallest chip of the previous row, margins included,
				// e.g. 32 + 112 + 32 = 176.
				reachTop = reachTop + maxLineHeight;
				maxLineHeight = 0;
				// 如果child本身的宽大于Container的宽，则处理该child
				int finalWidth = childWidth;
				// A chip too wide to fit even alone on a row is measured again at the container
				// width minus its margins, keeping its height.
				if (lp.leftMargin + childWidth + lp.rightMargin > width) {
					finalWidth = width - lp.leftMargin - lp.rightMargin;
					int widthMeasure = MeasureSpec.makeMeasureSpec(
						finalWidth, MeasureSpec.EXACTLY);
					int heightMeasure = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
					child.measure(widthMeasure, heightMeasure);
				}

				// 布局child
				childLeft = reachLeft + lp.leftMargin;
				childTop = reachTop + lp.topMargin;
				childRight = childLeft + finalWidth;
				childBottom = childTop + childHeight;
				child.layout(childLeft, childTop, childRight, childBottom);

				maxLineHeight = Math.max(maxLineHeight, lp.topMargin + childHeight + lp.bottomMargin);
				reachLeft = reachLeft + lp.leftMargin + childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int childCount = getChildCount();
		int maxChildWidth = 0;
		int maxChildHeight = 0;
		int sumChildWidth = 0;
		int sumChildHeight = 0;
		int addedLineNum=0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
			int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Row widths include margins: with width 1000, three chips fit (984) and the fourth
			// starts row two. If the first chip alone is wider than the container, maxChildHeight
			// is still 0, so that chip's own height is used for the closed row.
			if ((sumChildWidth + childWidth) > widthSize) {
				maxChildWidth = Math.max(maxChildWidth, sumChildWidth);
				sumChildWidth = childWidth; // 重新开启一行，开始记录
				if(maxChildHeight==0){maxChildHeight=childHeight;}
				sumChildHeight += maxChildHeight;
				maxChildHeight = childHeight;// 重新开启新行，开始记录
				addedLineNum++;
			} else {
				sumChildWidth += childWidth;
				maxChildHeight = Math.max(maxChildHeight, childHeight);
			}
		}

		// Width always takes the full spec size. Height is the closed rows plus the last row plus
		// 20, capped at the spec size, e.g. 176 + 176 + 20 = 372.
		int wrappedWidth = widthSize;
		int extraHeight=20;
		int wrappedHeight = Math.min(sumChildHeight+maxChildHeight + extraHeight , heightSize);

		setMeasuredDimension(wrappedWidth, wrappedHeight);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	// override this Method to resolve the Margin attribute
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
	}

	private Context mContext;
	/**
	 * Clears the pick without telling the outer listener.
	 */
	public void cancelPick() {
		if(pickedView!=null) {
			pickedView.select(false);
			pickedView=null;
		}
	}

	/**
	 * With nothing picked, returns the message_filtrate_tag_all string; otherwise returns the
	 * picked chip's text, trimmed.
	 */
	public String getCurrentSelected() {
		if(pickedView==null) {
			return mContext.getResources().getString(R.string.message_filtrate_tag_all);
		}
		return pickedView.getText().toString().trim();
	}

	@Override
	public void onContentPicked(ContentTextView contentTextView, boolean isPick) {
		if (null == pickedView) {// 控件未曾被选
			if (isPick) {// 由未选到选中
				pickedView = contentTextView;
				if (null != listener) listener.onContentPick(pickedView.getText().toString());
			}
		} else {
			if (isPick) {
				if (pickedView == contentTextView) return;
				pickedView.select(false);
				pickedView = contentTextView;
				if (null != listener) listener.onContentPick(pickedView.getText().toString());
			} else {
				if (pickedView == contentTextView) {
					pickedView.select(false);
					pickedView = null;
					if (null != listener) listener.onContentPick("");
				}
			}
		}
	}
}
