/*
 * Lets the user pick one of four motion alarm levels for a device and returns the choice to the
 * calling activity. The starting level comes from the SafeGuardCache entry for the device id
 * passed in the intent. Each tap on a row stores the new level in motionLevel and moves the check
 * mark to it. Both exit buttons end in the overridden finish, which sends RESULT_OK with
 * motionLevel. Backing out with a changed level first asks for confirmation and, on OK, restores
 * the cached level so the result carries no change.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.tip.InfoDialog;

public class MotionLevelActivity extends BaseActivity {
    /**
     * Extra key under which finish puts the chosen level; callers read the result back with it.
     */
    public static final String KEY_MOTION_LEVEL = SoundLevelActivity.class.getName() + "" + ".KEY_MOTION_LEVEL";
    public static final int REQUEST_MOTION = 93;

    /**
     * Set from the "channle" extra, defaulting to 1 when the extra is absent.
     */
    private int channelNum = 1;
    private String deviceId;

    @BindView(R.id.alarm_level_close_cb) ImageView imgCloseSelect;
    @BindView(R.id.alarm_level_low_cb) ImageView imgLowSelect;
    @BindView(R.id.alarm_level_medium_cb) ImageView imgMediumSelect;
    @BindView(R.id.alarm_level_high_cb) ImageView imgHighSelect;

    /**
     * Current selection; set by every updateLevel call, compared against the cache by
     * checkModified and returned by finish.
     */
    private AlarmLevel motionLevel;

    @OnClick(R.id.title_back) void onClickBack() {
        // Only a level that differs from the cached one brings up the confirmation dialog;
        // otherwise the screen closes at once.
        if (checkModified()) {
            new InfoDialog(this).hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                            // Any button other than OK just closes the dialog and keeps the user
                            // on this screen with their selection intact.
                            if (which == InfoDialog.BUTTON.OK) {
                                // Resetting before finish matters because finish always returns
                                // motionLevel, so this makes the result equal to the cached level.
                                motionLevel = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel();
                                finish();
                            }
                        }
                    }).show();
        } else {
            finish();
        }
    }

    private boolean checkModified() {
        // Compares by identity against the cached level, e.g. cached Low with High selected gives
        // true, while reselecting Low gives false.
        return motionLevel != SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel();
    }

    @OnClick(R.id.alarm_level_close_rl) void onClickClose() {
        updateLevel(AlarmLevel.Close);
    }

    @OnClick(R.id.alarm_level_low_rl) void onClickLow() {
        updateLevel(AlarmLevel.Low);
    }

    @OnClick(R.id.alarm_level_medium_rl) void onClickMedium() {
        updateLevel(AlarmLevel.Medium);
    }

    @OnClick(R.id.alarm_level_high_rl) void onClickHigh() {
        updateLevel(AlarmLevel.High);
    }

    @OnClick(R.id.title_ensure) void onClickEsure() {
        // Confirming simply finishes, which returns the current selection without any dialog.
        finish();
    }

    /**
     * The extra names written here must match the ones loadIntent reads, including the "channle"
     * spelling.
     */
    public static void startActivity(Activity context,
                                     String deviceId,
                                     int channle,
                                     int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("channle", channle);
        intent.putExtra("deviceId", deviceId);
        intent.setClass(context, MotionLevelActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_level);
        // Binding must come before updateLevel, which touches the bound image views, and
        // loadIntent must come before the cache lookup that needs deviceId.
        ButterKnife.bind(this);
        loadIntent();
        updateLevel(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel());
    }

    private void loadIntent() {
        channelNum = getIntent().getIntExtra("channle", 1);
        deviceId = getIntent().getStringExtra("deviceId");
    }

    /**
     * Shows exactly one check image for each of the four known levels; any other value is still
     * stored but leaves the images as they were.
     */
    private void updateLevel(AlarmLevel alarmLevel) {
        this.motionLevel = alarmLevel;
        if (alarmLevel == AlarmLevel.Close) {
            imgCloseSelect.setVisibility(View.VISIBLE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (alarmLevel == AlarmLevel.Low) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.VISIBLE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (alarmLevel == AlarmLevel.Medium) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.VISIBLE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (alarmLevel == AlarmLevel.High) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every finish call, from confirm or back, passes through here, so the caller gets RESULT_OK
     * with the level current at that moment.
     */
    public void finish() {
        Intent data = new Intent();
        data.putExtra(KEY_MOTION_LEVEL, motionLevel);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
