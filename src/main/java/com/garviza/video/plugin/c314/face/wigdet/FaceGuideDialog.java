/*
 * Bottom-anchored, full-width dialog with a transparent background that shows a swipeable guide
 * with one image page per entry in images, a row of dot indicators and a title that follows the
 * selected page. The constructor inflates the layout, applies the window attributes and then calls
 * initView. initView looks up the views and wires the dismiss click before initViewPager builds
 * the pages, the dots, the adapter and the page listener. GuidePageChangeListener keeps the title
 * text and the focused dot in step with the pager.
 */
package com.garviza.video.plugin.c314.face.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.face.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class FaceGuideDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ViewPager mViewPager;
    private ArrayList<View> pageViews;
    private ImageView[] imageViews;
    private ImageView imageView;
    private TextView txtIKnow;
    private TextView txtFaceGuide;
    private ViewGroup group;
    /**
     * The length of this array sets both the page count and the dot count, while onPageSelected
     * only has titles for positions 0 and 1.
     */
    private int[] images = new int[]{R.drawable.face_guide_msg, R.drawable.face_guide_cloud};


    protected FaceGuideDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        // Inflated with no parent, so the layout params passed to setContentView size the root
        // view.
        View contentView = getLayoutInflater().inflate(R.layout.face_recognzied_guide_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Full width plus bottom gravity anchor the dialog along the bottom edge of the screen.
        WindowManager.LayoutParams windowmanager = getWindow().getAttributes();
        windowmanager.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowmanager.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(windowmanager);

        initView(contentView);
    }

    private void initView(View itemView) {
        mViewPager = itemView.findViewById(R.id.guide_page);
        txtIKnow = itemView.findViewById(R.id.face_guide_i_know);
        txtFaceGuide = itemView.findViewById(R.id.face_guide_title);
        // This uses the dialog's own findViewById, which only works because setContentView has
        // already run in the constructor.
        group = findViewById(R.id.layout_dot);

        txtIKnow.setOnClickListener(this);

        initViewPager();
    }

    public void initViewPager() {
        // The title starts with the first page's text, matching the pager's initial page 0.
        txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_msg));
        pageViews = new ArrayList<View>();
        for (int i = 0; i < images.length; i++) {
            // Each page is a LinearLayout wrapping one ImageView whose background is the drawable
            // for that index.
            LinearLayout inflate = new LinearLayout(mContext);
            ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setBackgroundResource(images[i]);
            inflate.addView(img, ltp);
            pageViews.add(inflate);
        }
        // One dot per page. The dot at index 0 starts focused because the pager opens on page 0.
        imageViews = new ImageView[pageViews.size()];
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This one params instance, with a 15 px left and 8 px top margin, is passed to addView
        // for every dot.
        margin.setMargins(15, 8, 0, 0);
        for (int i = 0; i < pageViews.size(); i++) {
            // The imageView field is reassigned on each pass and ends up holding the last dot.
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.indicator_unfocused);
            }

            group.addView(imageViews[i], margin);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }


    /**
     * The constructor is protected, so callers outside the package or subclasses get instances
     * through this factory.
     */
    public static FaceGuideDialog create(Context context) {
        FaceGuideDialog faceDialog = new FaceGuideDialog(context);
        return faceDialog;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Titles are chosen for the two known positions only. Any other position keeps the
            // previous title.
            if (position == 0) {
                txtFaceGuide.setText("");
                txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_msg));
            } else if (position == 1) {
                txtFaceGuide.setText("");
                txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_cloud));
            }
            // Marks the selected dot focused and every other dot unfocused. For example, with
            // position 1 and two dots, dot 1 becomes focused and dot 0 unfocused.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.indicator_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.indicator_unfocused);
                }
            }
        }
    }
}
