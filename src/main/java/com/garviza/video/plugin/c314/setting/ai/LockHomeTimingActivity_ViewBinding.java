/*
 * Connects the activity's annotated fields and click handlers to views in the given layout, and
 * detaches them again. The constructor looks up each view by id and assigns the target's field.
 * For clickable views it attaches a DebouncingOnClickListener that calls the matching activity
 * method. Each view that gets a listener is also kept in a private field, so unbind can remove the
 * listener later. unbind clears the target fields and listeners and may run only once.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class LockHomeTimingActivity_ViewBinding<T extends LockHomeTimingActivity> implements Unbinder {
    /**
     * The activity receiving the views; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    protected T target;

    /**
     * Each of the six view fields holds one view that received a listener; it is kept only so
     * unbind can set that listener back to null.
     */
    private View view2131230912;

    private View view2131230901;

    private View view2131231401;

    private View view2131231398;

    private View view2131231397;

    private View view2131231182;

    @UiThread
    public LockHomeTimingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequiredView helpers throw when the id is absent from source, and the quoted
        // text names the field or method in that error.
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        View view;
        // The back arrow is both a bound field and a click target, so it is found once, cast, and
        // given a listener that forwards to onClickBack.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgBack' and method 'onClickBack'");
        target.imgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'imgBack'", ImageView.class);
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.imgAll = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'imgAll'", ImageView.class);
        target.img8_18 = Utils.findRequiredViewAsType(source, R.id.img_8_18, "field 'img8_18'", ImageView.class);
        target.img20_6 = Utils.findRequiredViewAsType(source, R.id.img_20_6, "field 'img20_6'", ImageView.class);
        target.imgCustom = Utils.findRequiredViewAsType(source, R.id.custom_timer_iv, "field 'imgCustom'", ImageView.class);
        // customRl is bound and also clickable, but the activity disables it in onCreate, so
        // onPlanTimer runs only after the row is enabled.
        view = Utils.findRequiredView(source, R.id.cruise_gap_rl, "field 'customRl' and method 'onPlanTimer'");
        target.customRl = Utils.castView(view, R.id.cruise_gap_rl, "field 'customRl'", RelativeLayout.class);
        view2131230901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlanTimer();
            }
        });
        // The preset rows and the custom row have no fields on the activity; they are looked up
        // only to attach listeners.
        view = Utils.findRequiredView(source, R.id.rl_all, "method 'onAll'");
        view2131231401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_8_18, "method 'onDayTime'");
        view2131231398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDayTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_20_6, "method 'onNight'");
        view2131231397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNight();
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_timer_rl, "method 'onCustomPlanTimer'");
        view2131230912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCustomPlanTimer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here rather than dereferencing listener fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.msgTitle = null;
        target.imgBack = null;
        target.imgAll = null;
        target.img8_18 = null;
        target.img20_6 = null;
        target.imgCustom = null;
        target.customRl = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        view2131231182.setOnClickListener(null);
        view2131231182 = null;
        view2131230901.setOnClickListener(null);
        view2131230901 = null;
        view2131231401.setOnClickListener(null);
        view2131231401 = null;
        view2131231398.setOnClickListener(null);
        view2131231398 = null;
        view2131231397.setOnClickListener(null);
        view2131231397 = null;
        view2131230912.setOnClickListener(null);
        view2131230912 = null;

        this.target = null;
    }
}
