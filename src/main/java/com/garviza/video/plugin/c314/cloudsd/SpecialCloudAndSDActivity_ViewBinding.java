/*
 * Connects SpecialCloudAndSDActivity's annotated fields and click handlers to the views under a
 * given root view, and unbind undoes it. The constructor looks up every field by id with
 * Butterknife's required lookups. These fail with an exception when a view is absent or of the
 * wrong type. The two clickable views are kept so that unbind can detach their listeners.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * 云视频和SD卡
 */
public class SpecialCloudAndSDActivity_ViewBinding<T extends SpecialCloudAndSDActivity>
        implements Unbinder {
    protected T target;
    /**
     * Held only so that unbind can remove the click listeners set on these views.
     */
    private View btnCloudView;
    private View mBtnBackView;

    @UiThread
    public SpecialCloudAndSDActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnLeftFrag = Utils.findRequiredViewAsType(source, R.id.btn_left_frag,
                "field 'btnLeftFrag'", CheckBox.class);
        target.btnRightFrag = Utils.findRequiredViewAsType(source, R.id.btn_right_frag,
                "field 'btnRightFrag'", CheckBox.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment,
                "field 'mViewPager'", RelativeLayout.class);
        target.mRlTitleBar = Utils.findRequiredView(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'");
        target.mRlFragChange = Utils.findRequiredView(source, R.id.rl_frag_change, "field 'mRlFragChange'");
        View view;
        // The lookup message names both the field and the handler, so a missing view reports both.
        view = Utils.findRequiredView(source, R.id.btn_more_cmd, "field 'btnCloud' and method 'onClickCloud'");
        target.btnCloud = Utils.castView(view, R.id.btn_more_cmd,
                "field 'btnCloud'", ImageView.class);
        btnCloudView = view;
        // Debouncing ignores clicks that arrive before the listener re-enables itself on the main
        // thread, so a quick double tap calls onClickCloud once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickCloud();
            }
        });
        target.leftFrag = Utils.findRequiredView(source, R.id.left_frag, "field 'leftFrag'");
        target.rightFrag = Utils.findRequiredView(source, R.id.right_frag, "field 'rightFrag'");
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_dev_title,
                "field 'msgTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackBtn'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back,
                "field 'mBtnBack'", ImageView.class);
        mBtnBackView = view;
        // The same debouncing applies to Back, so one quick double tap doesn't run onClickBackBtn
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickBackBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied locally so the null check and the field resets use one reference. A second unbind
        // throws, because the first one clears target at its end.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.btnLeftFrag = null;
        target.btnRightFrag = null;
        target.mViewPager = null;
        target.mRlTitleBar = null;
        target.mRlFragChange = null;
        target.btnCloud = null;
        target.leftFrag = null;
        target.rightFrag = null;
        target.msgTitle = null;
        target.mBtnBack = null;

        // Removing the listeners drops their references to target, so after unbind the views no
        // longer reach the activity.
        btnCloudView.setOnClickListener(null);
        btnCloudView = null;
        mBtnBackView.setOnClickListener(null);
        mBtnBackView = null;

        this.target = null;
    }
}
