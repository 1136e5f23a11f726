/*
 * Shows a three-page swipeable introduction to the detection features, with an image, a title, a
 * description and a row of dot indicators, then lets the user either open the AI settings screen
 * or leave. onCreate binds the views, reads the device id from the launching intent, builds the
 * pager and hides the system bars. initViewPager must run after binding because it writes into the
 * bound fields. The page-change listener keeps the title, text and highlighted dot in step with
 * the selected page, using that page's index into the parallel images, titles and contents arrays.
 */
package com.garviza.video.plugin.c314.aiprotocal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.face.adapter.ViewPagerAdapter;
import com.garviza.video.plugin.c314.setting.ai.SettingAIActivity;
import com.zendanor.video.base.context.BaseActivity;

import java.util.ArrayList;

public class AIprotocolActivity extends BaseActivity {

    @BindView(R.id.ai_page)
    ViewPager aiPage;
    @BindView(R.id.ai_layout_dot)
    ViewGroup aiDotLayout;
    @BindView(R.id.tv_ai_title)
    TextView tvAiTitle;
    @BindView(R.id.tv_ai_content)
    TextView tvAiContent;

    /**
     * One wrapper layout per image, built in initViewPager and handed to the pager adapter; its
     * size sets the page count and the number of dots.
     */
    private ArrayList<View> pageViews;
    private ImageView imageView;
    /**
     * Dot indicators in page order, so the selected page index is also the index of the dot to
     * highlight.
     */
    private ImageView[] imageViews;

    /**
     * The three arrays are parallel: index i gives page i its image, title and description, so
     * they must keep the same length and order.
     */
    private int[] images = {R.drawable.ai_face, R.drawable.ai_move, R.drawable.ai_sound};
    private int[] titles = {R.string.face_recognize, R.string.move_total_detect, R.string.sound_total_detect};
    private int[] contents = {R.string.ai_face_tip, R.string.ai_move_tip, R.string.ai_sound_tip};


    /**
     * Launches this screen with the device id under the same "device_id" key that onCreate reads
     * back.
     */
    public static void startActivity(Context from, String mDeviceId) {
        Intent intent = new Intent(from, AIprotocolActivity.class);
        intent.putExtra("device_id", mDeviceId);
        from.startActivity(intent);
    }
    private String mDeviceId;
    /**
     * Passes the device id on to the settings screen and closes this one, so pressing back from
     * settings does not return here.
     */
    @OnClick(R.id.tv_open_ai)
    void onClickOpenAi(){
        SettingAIActivity.startActivity(AIprotocolActivity.this,mDeviceId);
        finish();
    }


    @OnClick(R.id.tv_skip_ai)
    void onClickSkipAi(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aiprotocol);

        ButterKnife.bind(this);

        // This is null if the launcher did not supply the extra; the value is only passed on to
        // the settings screen.
        mDeviceId = getIntent().getStringExtra("device_id");
        initViewPager();

        // 全面屏手机下，布局底部不被底部功能操作栏遮盖
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        // SDK levels 12 to 18 get hidden navigation and fullscreen; 19 and up also get sticky
        // immersive mode, so bars shown by a swipe hide again on their own; 11 and below are left
        // unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void initViewPager(){
        // Page 0 text is set here because the listener only updates the text when the selected
        // page changes.
        tvAiTitle.setText(titles[0]);
        tvAiContent.setText(contents[0]);
        pageViews = new ArrayList<>();

        for (int i = 0; i < images.length; i ++) {
            LinearLayout linearLayout = new LinearLayout(this);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(images[i]);
            linearLayout.addView(imageView, mParams);
            pageViews.add(linearLayout);
        }

        //总的页数=图片数
        imageViews = new ImageView[pageViews.size()];

        //创建子View
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-independent units.
        mParams.setMargins(15, 8, 0, 0);

        for (int i = 0; i < pageViews.size(); i ++) {
            //循环创建imageview
            imageView = new ImageView(this);
            // This 5x5 size is replaced by mParams when addView attaches the dot below, so each
            // dot ends up wrap-content with the margins.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
            imageViews[i] = imageView;

            // Only the first dot starts focused, which matches the pager's initial page 0.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.indicator_unfocused);
            }

            aiDotLayout.addView(imageViews[i], mParams);
        }

        aiPage.setAdapter(new ViewPagerAdapter(pageViews));
        aiPage.setOnPageChangeListener(new GuidePageChangeListener());
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int pos) {
            // Positions beyond 2 leave the text unchanged; with three pages, 0 to 2 are the only
            // positions reached.
            if (pos == 0) {
                tvAiTitle.setText("");
                tvAiContent.setText("");
                tvAiTitle.setText(titles[0]);
                tvAiContent.setText(contents[0]);
            } else if (pos == 1) {
                tvAiTitle.setText("");
                tvAiContent.setText("");
                tvAiTitle.setText(titles[1]);
                tvAiContent.setText(contents[1]);
            } else if (pos == 2) {
                tvAiTitle.setText("");
                tvAiContent.setText("");
                tvAiTitle.setText(titles[2]);
                tvAiContent.setText(contents[2]);
            }
            // Every pass re-marks the dot at pos as focused and unfocuses any other index, so
            // after the loop only the dot at pos is highlighted.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[pos].setBackgroundResource(R.drawable.indicator_focused);
                if (pos != i) {
                    imageViews[i].setBackgroundResource(R.drawable.indicator_unfocused);
                }
            }
        }
    }
}
