/*
 * Connects TimePlanActivity's annotated fields and click handlers to the views under a given root.
 * The constructor looks up each view by id, failing through the required-view helpers when one is
 * missing. It routes clicks on the confirm icon, the close icon and the repeat row to
 * onClickEnsure, onClickBack and onClickRepeat through debouncing listeners. unbind reverses this
 * by nulling the activity's fields and removing the three listeners.
 */
package com.garviza.video.plugin.c314.setting.timerplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;

public class TimePlanActivity_ViewBinding<T extends TimePlanActivity> implements Unbinder {
    protected T target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View imgEnsureView;
    private View imgCloseView;
    private View repeatRlView;

    @UiThread
    public TimePlanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_repeat_tv, "field 'repeatTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so the same view is cast to the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
        target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
        imgEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEnsure();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgClose' and method 'onClickBack'");
        target.imgClose = Utils.castView(view, R.id.img_titlebar_left, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
        target.wheelCruiseFrom = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_from, "field 'wheelCruiseFrom'", WheelView.class);
        target.wheelCruiseTo = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_to, "field 'wheelCruiseTo'", WheelView.class);
        target.wheelRL = Utils.findRequiredViewAsType(source, R.id.wheel_rl, "field 'wheelRL'", LinearLayout.class);
        // The repeat row has no field in the activity; it is looked up only to attach
        // onClickRepeat.
        view = Utils.findRequiredView(source, R.id.velravik_setting_cruise_plan_repeat_rl, "method 'onClickRepeat'");
        repeatRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRepeat();
            }
        });
    }

    /**
     * Runs only once: target is cleared at the end, so a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.repeatTv = null;
        target.imgEnsure = null;
        target.imgClose = null;
        target.tvTitle = null;
        target.wheelCruiseFrom = null;
        target.wheelCruiseTo = null;
        target.wheelRL = null;

        // Listeners are removed as well as fields so the views no longer call into the activity.
        imgEnsureView.setOnClickListener(null);
        imgEnsureView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        repeatRlView.setOnClickListener(null);
        repeatRlView = null;

        this.target = null;
    }
}
