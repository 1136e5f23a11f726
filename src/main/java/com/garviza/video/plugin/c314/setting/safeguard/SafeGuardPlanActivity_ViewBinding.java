/*
 * Binds SafeGuardPlanActivity's annotated fields to views in the inflated layout and wires six
 * clickable views to its click methods. The constructor looks each id up in the source view, casts
 * it and stores it in the activity. Views that have a click method are also kept in private fields
 * so that unbind can detach their listeners. unbind clears all eighteen fields and those six
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SafeGuardPlanActivity_ViewBinding<T extends SafeGuardPlanActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; set to null by unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Views that hold click listeners, kept so unbind can remove them; the all-day, custom and
     * back views have no matching field in the activity.
     */
    private View motionRlView;
    private View soundRlView;
    private View addPlanView;
    private View allDayView;
    private View customView;
    private View backView;

    @UiThread
    public SafeGuardPlanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        target.toggleNotifyEnable = Utils.findRequiredViewAsType(source, R.id.toggle_notify_enable, "field 'toggleNotifyEnable'", Switch.class);
        target.notifyScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_notify_manange, "field 'notifyScrollView'", ScrollView.class);
        target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_mananger_ll, "field 'notifyLayout'", LinearLayout.class);
        View view;
        // The motion row is both a field and a click target, so the view is found once, cast for
        // the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.safeguard_motion_rl, "field 'motionRl' and method 'onClickMotion'");
        target.motionRl = Utils.castView(view, R.id.safeguard_motion_rl, "field 'motionRl'", RelativeLayout.class);
        motionRlView = view;
        // The debouncing listener ignores a click that follows too closely on the previous one, so
        // a quick double tap opens the level editor once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMotion();
            }
        });
        // The sound row is bound and wired the same way as the motion row.
        view = Utils.findRequiredView(source, R.id.safeguard_sound_rl, "field 'soundRl' and method 'onClickSound'");
        target.soundRl = Utils.castView(view, R.id.safeguard_sound_rl, "field 'soundRl'", RelativeLayout.class);
        soundRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSound();
            }
        });
        // Plain field bindings with no click method attached.
        target.toggleBodyWarn = Utils.findRequiredViewAsType(source, R.id.toggle_body_warn, "field 'toggleBodyWarn'", Switch.class);
        target.toggleCryWarn = Utils.findRequiredViewAsType(source, R.id.toggle_cry_warn, "field 'toggleCryWarn'", Switch.class);
        target.toggleFaceRecognize = Utils.findRequiredViewAsType(source, R.id.toggle_face_recognize, "field 'toggleFaceRecognize'", Switch.class);
        target.toggleStangerFace = Utils.findRequiredViewAsType(source, R.id.toggle_stanger_face, "field 'toggleStangerFace'", Switch.class);
        target.toggleLogIn = Utils.findRequiredViewAsType(source, R.id.toggle_log_in, "field 'toggleLogIn'", Switch.class);
        target.toggleLogOff = Utils.findRequiredViewAsType(source, R.id.toggle_log_off, "field 'toggleLogOff'", Switch.class);
        target.imgAlldaySelected = Utils.findRequiredViewAsType(source, R.id.img_allday_select, "field 'imgAlldaySelected'", ImageView.class);
        target.imgCustomSelected = Utils.findRequiredViewAsType(source, R.id.img_custom_select, "field 'imgCustomSelected'", ImageView.class);
        target.tvMotion = Utils.findRequiredViewAsType(source, R.id.safeguard_motion_tv, "field 'tvMotion'", TextView.class);
        target.tvSound = Utils.findRequiredViewAsType(source, R.id.safeguard_sound_tv, "field 'tvSound'", TextView.class);
        target.alarmPlanLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_list_lv, "field 'alarmPlanLv'", ListView.class);
        // The add-plan text is bound and also wired to onClickAddPlan.
        view = Utils.findRequiredView(source, R.id.add_safeguard_time_sustom, "field 'imgAddPlan' and method 'onClickAddPlan'");
        target.imgAddPlan = Utils.castView(view, R.id.add_safeguard_time_sustom, "field 'imgAddPlan'", TextView.class);
        addPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddPlan();
            }
        });
        // These three ids only trigger methods, so nothing is stored in the activity for them.
        view = Utils.findRequiredView(source, R.id.safeguard_time_allday_rl, "method 'onClickAllDay'");
        allDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAllDay();
            }
        });
        view = Utils.findRequiredView(source, R.id.safeguard_time_custom_rl, "method 'onClickCustom'");
        customView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCustom();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views.
        target.msgTitle = null;
        target.toggleNotifyEnable = null;
        target.notifyScrollView = null;
        target.notifyLayout = null;
        target.motionRl = null;
        target.soundRl = null;
        target.toggleBodyWarn = null;
        target.toggleCryWarn = null;
        target.toggleFaceRecognize = null;
        target.toggleStangerFace = null;
        target.toggleLogIn = null;
        target.toggleLogOff = null;
        target.imgAlldaySelected = null;
        target.imgCustomSelected = null;
        target.tvMotion = null;
        target.tvSound = null;
        target.alarmPlanLv = null;
        target.imgAddPlan = null;

        // Removing the listeners stops each view from holding an anonymous listener that
        // references the activity.
        motionRlView.setOnClickListener(null);
        motionRlView = null;
        soundRlView.setOnClickListener(null);
        soundRlView = null;
        addPlanView.setOnClickListener(null);
        addPlanView = null;
        allDayView.setOnClickListener(null);
        allDayView = null;
        customView.setOnClickListener(null);
        customView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Cleared last, so a repeated call fails the check above.
        this.target = null;
    }
}
