/*
 * Connects the local record screen's view fields to the views in the given layout and routes three
 * clicks to its methods: the format button, the plan row and the back arrow. The constructor looks
 * up each view by id, casts it to the field's type and stores it in the target. Views that take
 * clicks get a DebouncingOnClickListener that calls the matching method. unbind reverses this by
 * nulling the fields and removing the listeners, and may only be called once.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.CircleProgress;

/**
 * Bound to T so that subclasses of the activity can be bound with the same set of fields.
 */
public class LocalRecordManageActivity_ViewBinding<T extends LocalRecordManageActivity>
        implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    protected T target;

    /**
     * The clicked views are kept so unbind can remove their listeners; the back arrow has no field
     * on the activity, so this is its only reference.
     */
    private View formatSdButtonClickView;
    private View localRlClickView;
    private View backClickView;

    @UiThread
    public LocalRecordManageActivity_ViewBinding(final T target, View source) {
        // Set first because the click listeners below read target when they are clicked.
        this.target = target;

        // The string names the field in the error reported when the id is missing from source or
        // has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'",
                TextView.class);
        target.mProgress =
                Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'",
                        CircleProgress.class);
        target.mProgressText =
                Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'",
                        TextView.class);
        target.allText =
                Utils.findRequiredViewAsType(source, R.id.all_text, "field 'allText'",
                        TextView.class);
        target.mUsedSpaceText =
                Utils.findRequiredViewAsType(source, R.id.used_space_text, "field 'mUsedSpaceText'",
                        TextView.class);

        // This view is both a field and a click source, so it is looked up once and then cast,
        // rather than looked up twice.
        View view =
                Utils.findRequiredView(source, R.id.format_sd_btn,
                        "field 'mFormatSdButton' and method 'onClickFormatSd'");
        target.mFormatSdButton =
                Utils.castView(view, R.id.format_sd_btn, "field 'mFormatSdButton'", Button.class);
        formatSdButtonClickView = view;
        // Clicks go through a debouncing listener, which ignores a repeated click that follows too
        // closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFormatSd();
            }
        });

        target.mNoSdCardLayout =
                Utils.findRequiredViewAsType(source, R.id.no_sd_card_rl, "field 'mNoSdCardLayout'",
                        RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.local_record_rl,
                "field 'localRl' and method 'onClickPlan'");
        target.localRl = Utils.castView(view, R.id.local_record_rl, "field 'localRl'",
                RelativeLayout.class);
        localRlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPlan();
            }
        });

        target.localRecord = Utils.findRequiredViewAsType(source, R.id.toggle_local_record,
                "field 'localRecord'", Switch.class);
        target.localRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_local_record,
                "field 'localRecordTv'", TextView.class);
        target.mSdCardStatusLayout =
                Utils.findRequiredViewAsType(source, R.id.sd_status_ll,
                        "field 'mSdCardStatusLayout'",
                        RelativeLayout.class);

        // The back arrow is only a click source, with no field to fill.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the activity from holding views after unbinding.
        target.title = null;
        target.mProgress = null;
        target.mProgressText = null;
        target.allText = null;
        target.mUsedSpaceText = null;
        target.mFormatSdButton = null;
        target.mNoSdCardLayout = null;
        target.localRl = null;
        target.localRecord = null;
        target.localRecordTv = null;
        target.mSdCardStatusLayout = null;

        // Removing the listeners drops their reference to target, since each anonymous listener
        // holds it.
        formatSdButtonClickView.setOnClickListener(null);
        formatSdButtonClickView = null;
        localRlClickView.setOnClickListener(null);
        localRlClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;

        // Marks the binding as cleared for the check above.
        this.target = null;
    }
}
