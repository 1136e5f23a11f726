/*
 * Wires CloudAndSdActivity's views. It finds each required view in the source by id, casts it to
 * the declared type, stores it in the activity's fields, and attaches debouncing click listeners
 * that call onClickBackBtn and onClickCloud. The two clickable views are also kept in this object
 * so that unbind can detach their listeners later. unbind clears every bound field and listener
 * and then the target, so a second call throws IllegalStateException.
 */
package com.zendanor.video.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class CloudAndSdActivity_ViewBinding<T extends CloudAndSdActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the click listener from btn_back; view2131230840 does
     * the same for btn_right.
     */
    private View view2131230796;
    private View view2131230840;

    @UiThread
    public CloudAndSdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so every binding here is mandatory.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackBtn'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        view2131230796 = view;
        // DebouncingOnClickListener guards against rapid repeat clicks running onClickBackBtn more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackBtn();
            }
        });
        target.btnLeftFrag = Utils.findRequiredViewAsType(source, R.id.btn_left_frag, "field 'btnLeftFrag'", CheckBox.class);
        target.btnRightFrag = Utils.findRequiredViewAsType(source, R.id.btn_right_frag, "field 'btnRightFrag'", CheckBox.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mViewPager'", RelativeLayout.class);
        target.mRlTitleBar = Utils.findRequiredView(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'");
        target.mRlFragChange = Utils.findRequiredView(source, R.id.rl_frag_change, "field 'mRlFragChange'");
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnCloud' and method 'onClickCloud'");
        target.btnCloud = Utils.castView(view, R.id.btn_right, "field 'btnCloud'", ImageView.class);
        view2131230840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloud();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnBack = null;
        target.btnLeftFrag = null;
        target.btnRightFrag = null;
        target.mViewPager = null;
        target.mRlTitleBar = null;
        target.mRlFragChange = null;
        target.btnCloud = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        view2131230796.setOnClickListener(null);
        view2131230796 = null;
        view2131230840.setOnClickListener(null);
        view2131230840 = null;

        this.target = null;
    }
}
