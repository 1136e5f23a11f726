/*
 * Shows a bottom-anchored, full-width dialog with a seek bar that picks a volume from 0 to 100 in
 * steps of 10. The bar's listener snaps each change to the nearest step and keeps currentVolume
 * and the label in sync. lastVolume is captured when a drag starts, so only a drag that ends on a
 * different value reaches the callback's onVolumeLevelChange. The OK button passes the current
 * value to onEnsure. setLoading swaps the bar for a spinner while a change is pending.
 */
package com.garviza.video.plugin.c314.setting.volume;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LogUtil;

import java.util.Objects;

public class VolumeDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = VolumeDialog.class.getSimpleName();
    private ProgressBar progressBar;
    private TextView titleTv;
    private Button okBtn;
    private OnDialogCallback callback;
    private SeekBar volumeBar;
    private TextView tvVolume;
    private int lastVolume = 100;   //当前音量
    private int currentVolume = 100;    //拖到之后的音量

    public VolumeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_volume_dialog,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view,params);
        // The window background is made transparent, then stretched to full width and pinned to
        // the bottom, so only the inflated layout's own shape shows.
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity= Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        initView(view);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.velravik_setting_alarm_popup_title);
        // Unlike the title lookup, this uses the dialog's findViewById, which works only because
        // setContentView has already run in the constructor.
        tvVolume = findViewById(R.id.text_volume);
        tvVolume.setText(String.valueOf(currentVolume));
        progressBar = findViewById(R.id.progress);
        volumeBar = findViewById(R.id.seek_bar);
        volumeBar.setProgress(currentVolume);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int rawProgress, boolean fromUser) {
                // Snaps to the nearest multiple of ten, for example raw 47 gives 4.7, which rounds
                // to 5 and becomes 50, and raw 44 becomes 40; the clamps below keep the result
                // within 0 to 100.
                int progress =  (int) Math.round(rawProgress/10.0) * 10;
                if (progress < 0) progress = 0;
                if (progress > 100) progress = 100;
                LogUtil.d(TAG,"onProgressChanged currentVolume = " + currentVolume);
                currentVolume = progress;
                tvVolume.setText(String.valueOf(currentVolume));
                // Writing the snapped value back makes the thumb jump to the step that is shown in
                // the label.
                volumeBar.setProgress(currentVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Taken from the bar, not from currentVolume, so it records the position the user
                // started dragging from.
                lastVolume = seekBar.getProgress();
                LogUtil.d(TAG,"onStartTrackingTouch lastVolume = " + lastVolume);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.d(TAG,"onStopTrackingTouch lastVolume = " + lastVolume + " currentVolume = " + currentVolume);
                // A drag that returns to its start value, for example 50 to 70 and back to 50,
                // sends nothing.
                if (lastVolume != currentVolume) {
                    if(callback != null) {
                        callback.onVolumeLevelChange(VolumeDialog.this, currentVolume);
                    }
                }
            }
        });
        okBtn = view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okBtn.setOnClickListener(this);
    }

    /**
     * The value is shown and stored exactly as given, with no snapping or clamping, and lastVolume
     * is left unchanged.
     */
    public VolumeDialog setInitialVolume(int initialVolume){
        currentVolume = initialVolume;
        tvVolume.setText(String.valueOf(initialVolume));
        volumeBar.setProgress(initialVolume);
        return this;
    }
    public VolumeDialog setAlarmTitle(String title){
        if(titleTv != null){
            if(title != null){
                titleTv.setText(title);
            }
        }
        return this;
    }
    public VolumeDialog setAlarmTitle(int resID){
        if(titleTv != null){
            titleTv.setText(resID);
        }
        return this;
    }
    public VolumeDialog setOnDialogCallback(OnDialogCallback callback){
        this.callback = callback;
        return this;
    }

    /**
     * The title is applied through the String overload, so a null title keeps the layout's default
     * text.
     */
    public static VolumeDialog create(Context context,String title){
        VolumeDialog volumeDialog = new VolumeDialog(context);
        volumeDialog.setAlarmTitle(title);
        return volumeDialog;
    }

    /**
     * While loading, the spinner takes the bar's place, so the user cannot drag during a pending
     * request.
     */
    public void setLoading(boolean isLoading){
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            volumeBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            volumeBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG,"onEnsure currentVolume = " + currentVolume);
        if(callback != null) {
            callback.onEnsure(VolumeDialog.this, currentVolume);
        }

    }

    /**
     * onVolumeLevelChange fires at the end of a drag that changed the value, and onEnsure fires on
     * the OK button; both receive the dialog and the snapped volume.
     */
    public interface OnDialogCallback{
        void onEnsure(VolumeDialog volumeDialog, int currentVolume);
        void onVolumeLevelChange(VolumeDialog volumeDialog, int currentVolume);
    }
}
