/*
 * Connects HistoryActivity's view fields and click methods to the views under source, and undoes
 * that in unbind. The constructor looks up each required view and casts it to the field type. For
 * the five clickable views it keeps the view in a field and attaches a DebouncingOnClickListener
 * that calls the matching activity method. unbind clears the activity's view fields, removes and
 * drops the five listeners, then clears target, so a second call throws.
 */
package com.garviza.video.plugin.c314.setting.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View view2131231387;
    private View view2131231388;
    private View view2131231384;
    private View view2131230923;
    private View view2131231182;

    @UiThread
    public HistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error that is raised when the
        // view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.remove_cloud_rl, "field 'removeCloudRl' and method 'onClickRemoveCloud'");
        target.removeCloudRl = Utils.castView(view, R.id.remove_cloud_rl, "field 'removeCloudRl'", RelativeLayout.class);
        view2131231387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRemoveCloud();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_sd_rl, "field 'removeSDrl' and method 'onClickRemoveSD'");
        target.removeSDrl = Utils.castView(view, R.id.remove_sd_rl, "field 'removeSDrl'", RelativeLayout.class);
        view2131231388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRemoveSD();
            }
        });
        // Views with no click handler are looked up and cast in a single call and are not kept
        // here.
        target.stopCloudRl = Utils.findRequiredViewAsType(source, R.id.stop_cloud_rl, "field 'stopCloudRl'", RelativeLayout.class);
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        target.progressCloud = Utils.findRequiredViewAsType(source, R.id.progress_cloud, "field 'progressCloud'", ProgressBar.class);
        target.cloudSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_cloud, "field 'cloudSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.reload_cloud, "field 'tvCloudReload' and method 'reload'");
        target.tvCloudReload = Utils.castView(view, R.id.reload_cloud, "field 'tvCloudReload'", TextView.class);
        view2131231384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_init_sd_rl, "field 'formatSd' and method 'onClickFormatSD'");
        target.formatSd = Utils.castView(view, R.id.velravik_init_sd_rl, "field 'formatSd'", RelativeLayout.class);
        view2131230923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFormatSD();
            }
        });
        // The back button is bound only to a click method and gets no field on the activity.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.removeCloudRl = null;
        target.removeSDrl = null;
        target.stopCloudRl = null;
        target.msgTitle = null;
        target.progressCloud = null;
        target.cloudSwitch = null;
        target.tvCloudReload = null;
        target.formatSd = null;

        // Removing each listener drops its reference to target, so the activity is not reachable
        // through the views after unbinding.
        view2131231387.setOnClickListener(null);
        view2131231387 = null;
        view2131231388.setOnClickListener(null);
        view2131231388 = null;
        view2131231384.setOnClickListener(null);
        view2131231384 = null;
        view2131230923.setOnClickListener(null);
        view2131230923 = null;
        view2131231182.setOnClickListener(null);
        view2131231182 = null;

        // Cleared last, so the guard above is set only after every binding is undone.
        this.target = null;
    }
}
