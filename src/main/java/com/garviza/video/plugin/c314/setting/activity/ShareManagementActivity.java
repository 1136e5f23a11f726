/*
 * Shows and changes one share permission for a device through a single switch, wrapped in a
 * StatusSwitch together with a progress bar and a reload text. onResume and the reload link ask
 * the presenter for the current value and put the StatusSwitch in status 0. The read-success
 * callback sets status 1 and the switch, and a read failure sets status 2. Toggling the switch
 * sends the new value, and a failed write flips the switch back. The switch listener is detached
 * around every setChecked made in code, so showing a value never sends it back as a change.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.share.PlugDeviceSharePermissionPresenter;
import com.garviza.video.plugin.c314.setting.share.PlugDeviceSharePermissionPresenterImpl;
import com.garviza.video.plugin.c314.setting.share.PlugDeviceSharePermissionView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.zendanor.video.base.context.BaseActivity;

public class ShareManagementActivity extends BaseActivity implements PlugDeviceSharePermissionView {


    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;


    @BindView(R.id.advance_permission_progress)
    ProgressBar advanceProgress;
    @BindView(R.id.advance_permission_switch)
    Switch advanceSwitch;
    @BindView(R.id.advance_permission_reload)
    TextView advanceReload;

    /**
     * Groups the progress bar, switch and reload text; the code sets it to 0 when a request
     * starts, 1 when a read succeeds and 2 when it fails.
     */
    StatusSwitch advancePermissionSwitch;

    PlugDeviceSharePermissionPresenter presenter;
    private String deviceId;
    /**
     * Attached only in the read-success and write-failure callbacks, so toggling sends nothing
     * before the first successful read.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.advance_permission_reload)
    void onClickAdvanceReload() {
        // Skipped until onCreate has set both; deviceId stays null when the intent has no extra.
        if (presenter!=null&&deviceId != null) {
            presenter.getPlugDeviceSharePermission(1005,deviceId);
            advancePermissionSwitch.setStatusSwitchShow(advancePermissionSwitch, 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_share_management);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.setting_share_manage);
        deviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        presenter = new PlugDeviceSharePermissionPresenterImpl(this);
        // Built after ButterKnife.bind because its three views must already be bound.
        advancePermissionSwitch = new StatusSwitch(advanceProgress, advanceSwitch, advanceReload);
        listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter!=null&&deviceId != null) {
                    presenter.setPlugDeviceSharePermission(1005,deviceId, isChecked);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads again on every resume, so the switch shows the device's current value.
        presenter.getPlugDeviceSharePermission(1005,deviceId);
        advancePermissionSwitch.setStatusSwitchShow(advancePermissionSwitch, 0);
    }

    private static final String KEY_DEVICE_ID = "device_id";

    public static void startActivity(Context ctx, String deviceId) {
        Intent intent = new Intent(ctx, ShareManagementActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        ctx.startActivity(intent);
    }

   @Override
    public void onGetPlugSharePermissionSuccess(boolean hasPermission) {
        advancePermissionSwitch.setStatusSwitchShow(advancePermissionSwitch, 1);
        // Detaching before setChecked keeps the loaded value from being written back as if the
        // user had changed it.
        advanceSwitch.setOnCheckedChangeListener(null);
        advanceSwitch.setChecked(hasPermission);
        advanceSwitch.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onSetPlugSharePermissionSuccess() {
    }

    @Override
    public void onGetPlugSharePermissionFail() {
        advancePermissionSwitch.setStatusSwitchShow(advancePermissionSwitch, 2);

    }

    @Override
    public void onSetPlugSharePermissionFail(boolean state) {
        advanceSwitch.setOnCheckedChangeListener(null);
        // state is the value that failed to apply, so the switch returns to its opposite without
        // sending another write; for example, a failed turn-on puts it back to off.
        advanceSwitch.setChecked(!state);
        advanceSwitch.setOnCheckedChangeListener(listener);
    }


}
