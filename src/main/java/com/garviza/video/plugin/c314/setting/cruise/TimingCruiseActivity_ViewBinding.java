/*
 * Binds the views of a TimingCruiseActivity layout to the activity's fields and sends clicks on
 * five of them to activity methods, then undoes all of it in unbind. The constructor finds each
 * view by id under source, casts it to the declared widget type and stores it in target. The
 * clickable views are also kept in private fields so unbind can detach their listeners. Construct
 * once and unbind once; a second unbind throws IllegalStateException.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class TimingCruiseActivity_ViewBinding<T extends TimingCruiseActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    protected T target;

    /**
     * Each of these five view fields keeps a clickable view so unbind can remove its listener;
     * each is set in the constructor and nulled in unbind.
     */
    private View view2131231182;

    private View view2131231385;

    private View view2131231138;

    private View view2131231169;

    private View view2131230901;

    @UiThread
    public TimingCruiseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Butterknife fails with an exception if the id is absent or the view has another type,
        // and the quoted text names the field in that message.
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        View view;
        // The view is found once and reused for both the field cast and the listener, so the
        // handler hangs on the same instance stored in target.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgBack' and method 'onClickBack'");
        target.imgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'imgBack'", ImageView.class);
        view2131231182 = view;
        // The debouncing listener ignores repeated clicks until the main thread has handled the
        // first, so a quick double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.progressBarCruise = Utils.findRequiredViewAsType(source, R.id.progress_cruise, "field 'progressBarCruise'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.reload_cruise, "field 'reloadCruise' and method 'reloadCruiseConfig'");
        target.reloadCruise = Utils.castView(view, R.id.reload_cruise, "field 'reloadCruise'", TextView.class);
        view2131231385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reloadCruiseConfig();
            }
        });
        // The switch is bound as a field only; no click listener is attached to it here.
        target.cruiseSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_cruise, "field 'cruiseSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.img_all_ground_cruise, "field 'imgAllGroundCruise' and method 'allGroundCruise'");
        target.imgAllGroundCruise = Utils.castView(view, R.id.img_all_ground_cruise, "field 'imgAllGroundCruise'", ImageView.class);
        view2131231138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allGroundCruise();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_pre_point_cruise, "field 'imgPrePointCruise' and method 'prePointCruise'");
        target.imgPrePointCruise = Utils.castView(view, R.id.img_pre_point_cruise, "field 'imgPrePointCruise'", ImageView.class);
        view2131231169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.prePointCruise();
            }
        });
        view = Utils.findRequiredView(source, R.id.cruise_gap_rl, "field 'cruiseGapRl' and method 'selectedCruiseTime'");
        target.cruiseGapRl = Utils.castView(view, R.id.cruise_gap_rl, "field 'cruiseGapRl'", RelativeLayout.class);
        view2131230901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedCruiseTime();
            }
        });
        // Plain fields with no handlers, looked up the same way as the title.
        target.cruiseGapTime = Utils.findRequiredViewAsType(source, R.id.tv_cruise_gap_time, "field 'cruiseGapTime'", TextView.class);
        target.rlSetCruise = Utils.findRequiredViewAsType(source, R.id.rl_set_cruise, "field 'rlSetCruise'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views so the activity no longer holds them after
        // unbinding.
        target.msgTitle = null;
        target.imgBack = null;
        target.progressBarCruise = null;
        target.reloadCruise = null;
        target.cruiseSwitch = null;
        target.imgAllGroundCruise = null;
        target.imgPrePointCruise = null;
        target.cruiseGapRl = null;
        target.cruiseGapTime = null;
        target.rlSetCruise = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures target and would otherwise keep the activity reachable from its view.
        view2131231182.setOnClickListener(null);
        view2131231182 = null;
        view2131231385.setOnClickListener(null);
        view2131231385 = null;
        view2131231138.setOnClickListener(null);
        view2131231138 = null;
        view2131231169.setOnClickListener(null);
        view2131231169 = null;
        view2131230901.setOnClickListener(null);
        view2131230901 = null;

        // Clearing target marks the bindings as released, which makes any later unbind throw.
        this.target = null;
    }
}
