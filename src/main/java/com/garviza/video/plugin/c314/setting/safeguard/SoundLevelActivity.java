/*
 * Lets the user pick one of four alarm levels for a device's sound detection and hands the choice
 * back to the caller as an activity result. startActivity passes the device id and channel in the
 * intent, and onCreate reads them. onCreate then seeds the selection from the SafeGuardCache entry
 * for that device, so the cache must already hold that device when the screen opens. Each row
 * click goes through updateLevel, which stores the level and shows only the matching check mark.
 * Every exit goes through finish, which puts the picked level into the result; the back button
 * first asks for confirmation when the pick differs from the cached one.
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

public class SoundLevelActivity extends BaseActivity {
    /**
     * Result extra key, prefixed with the class name so it does not clash with other extras.
     */
    public final static String KEY_SOUND_LEVEL = SoundLevelActivity.class.getName() + ".KEY_SOUND_LEVEL";

    private int channelNum = 1;
    private String deviceId;
    /**
     * Level currently picked on screen; checkModified compares it with the cached level, and
     * finish returns it.
     */
    private AlarmLevel soundLevel;

    @BindView(R.id.alarm_level_close_cb)
    ImageView imgCloseSelect;
    @BindView(R.id.alarm_level_low_cb)
    ImageView imgLowSelect;
    @BindView(R.id.alarm_level_medium_cb)
    ImageView imgMediumSelect;
    @BindView(R.id.alarm_level_high_cb)
    ImageView imgHighSelect;

    @OnClick(R.id.title_back)
    void onClickBack() {
        if (checkModified()) {
            new InfoDialog(this).hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                            if (which == InfoDialog.BUTTON.OK) {
                                // Restoring the cached level before finish makes the result carry
                                // the unchanged value, because finish always sends soundLevel.
                                soundLevel = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel();
                                finish();
                            }
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    private boolean checkModified() {
        // True when the on-screen pick differs from the cached level; it compares with == like the
        // branches in updateLevel.
        return soundLevel != SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel();
    }

    @OnClick(R.id.alarm_level_close_rl)
    void onClickClose() {
        updateLevel(AlarmLevel.Close);
    }

    @OnClick(R.id.alarm_level_low_rl)
    void onClickLow() {
        updateLevel(AlarmLevel.Low);
    }

    @OnClick(R.id.alarm_level_medium_rl)
    void onClickMedium() {
        updateLevel(AlarmLevel.Medium);
    }

    @OnClick(R.id.alarm_level_high_rl)
    void onClickHigh() {
        updateLevel(AlarmLevel.High);
    }

    @OnClick(R.id.title_ensure)
    void onClickEsure() {
        // Confirm only finishes, since finish already puts soundLevel into the result; nothing is
        // written to the cache here.
        finish();
    }

    public final static int REQUEST_SOUND = 0X5E;

    /**
     * The request code comes from the caller, and REQUEST_SOUND is one value for it. The "channle"
     * and "deviceId" keys must match the ones loadIntent reads.
     */
    public static void startActivity(Activity context, String deviceId, int channle, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("channle", channle);
        intent.putExtra("deviceId", deviceId);
        intent.setClass(context, SoundLevelActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_level);
        ButterKnife.bind(this);
        loadIntent();
        updateLevel(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel());
    }


    private void loadIntent() {
        // Falls back to channel 1 when the extra is missing.
        channelNum = getIntent().getIntExtra("channle", 1);
        deviceId = getIntent().getStringExtra("deviceId");
    }

    /**
     * Sets soundLevel first, then makes exactly one of the four check images visible. For example,
     * Medium shows only imgMediumSelect. A level other than these four leaves the images as they
     * were.
     */
    private void updateLevel(AlarmLevel alarmLevel) {
        soundLevel = alarmLevel;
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
     * Overridden so that every way out (back, confirm, discard) returns RESULT_OK with the current
     * level.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(KEY_SOUND_LEVEL, soundLevel);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
