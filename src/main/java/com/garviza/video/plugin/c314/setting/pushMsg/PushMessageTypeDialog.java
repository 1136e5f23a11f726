/*
 * Shows a full-width, bottom-anchored multi-select dialog for four push message types and reports
 * the chosen ones through OnDialogCallback. Each check image's tag holds Integer 0 or 1 as its
 * selection state, and its icon is kept in step with that tag. Callers build it with create,
 * preset ticks with setSelection, register a callback with setOnDialogCallback, then show it.
 * Tapping a row flips that row's tag and icon. OK gathers the tagged types, calls the callback and
 * dismisses, while cancel only dismisses.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选类型PushMessageTypeDialog对话框
 * 消息推送类型:人形检测,移动侦测,宝宝哭声,声音
 */
public class PushMessageTypeDialog extends Dialog implements View.OnClickListener {


    /**
     * These check images hold the only selection state. Their tags are compared as the strings "0"
     * and "1" through getTag().toString().
     */
    private ImageView humanIv, motionIv, babyCryIv, soundIv;

    private CheckedTextView okBtn;
    private CheckedTextView cancelBtn;
    private TextView txtTitle;

    /**
     * The whole rows are the click targets, so a tap anywhere on a row toggles its image.
     */
    private RelativeLayout humanRl, motionRl, babyCryRl, soundRl;

    /**
     * This is called without a null check when OK is tapped, so it must be set before the dialog
     * can be confirmed.
     */
    private OnDialogCallback callback;

    public PushMessageTypeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_push_type_select_popup, null);//加入布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, params);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Stretches the window to full width and pins it to the bottom of the screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;//设置对话框位置
        getWindow().setAttributes(wl);
        initView(view);
    }

    private void initView(View view) {
        okBtn = view.findViewById(R.id.velravik_setting_popup_ok);
        cancelBtn = view.findViewById(R.id.velravik_setting_popup_cancel);
        txtTitle = view.findViewById(R.id.popup_repeat_title);

        humanRl = view.findViewById(R.id.push_type_select_human_item);
        motionRl = view.findViewById(R.id.push_type_select_motion_item);
        babyCryRl = view.findViewById(R.id.push_type_select_baby_cry_item);
        soundRl = view.findViewById(R.id.push_type_select_sound_item);

        humanIv = view.findViewById(R.id.push_type_select_human_selection);
        motionIv = view.findViewById(R.id.push_type_select_motion_selection);
        babyCryIv = view.findViewById(R.id.push_type_select_baby_cry_selection);
        soundIv = view.findViewById(R.id.push_type_select_sound_selection);

        // Every tag starts at 0, so the toString comparisons in onClick always find a tag to read.
        humanIv.setTag(Integer.valueOf(0));
        motionIv.setTag(Integer.valueOf(0));
        babyCryIv.setTag(Integer.valueOf(0));
        soundIv.setTag(Integer.valueOf(0));

        humanRl.setOnClickListener(this);
        motionRl.setOnClickListener(this);
        babyCryRl.setOnClickListener(this);
        soundRl.setOnClickListener(this);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }


    /**
     * A null or empty title keeps whatever title text the layout already provides.
     */
    public static PushMessageTypeDialog create(Context context, String title) {

        PushMessageTypeDialog alarmDialog = new PushMessageTypeDialog(context);
        if (!TextUtils.isEmpty(title)) {
            alarmDialog.setAlarmTitle(title);
        }
        return alarmDialog;
    }

    /**
     * This only ticks boxes. Types in the list are set to on with tag 1, nothing is turned off,
     * and any type other than the four is ignored. A null list throws NullPointerException from
     * the for-each.
     */
    public PushMessageTypeDialog setSelection(List<PushMsgType> pushMsgTypes) {
        for (PushMsgType type : pushMsgTypes) {
            if (type.equals(PushMsgType.HUMAN_DETECTG)) {
                humanIv.setImageResource(R.drawable.ic_check_on);
                humanIv.setTag(Integer.valueOf(1));
            }
            if (type.equals(PushMsgType.MOTION)) {
                motionIv.setImageResource(R.drawable.ic_check_on);
                motionIv.setTag(Integer.valueOf(1));
            }
            if (type.equals(PushMsgType.VOICEDET_BABYCRY)) {
                babyCryIv.setImageResource(R.drawable.ic_check_on);
                babyCryIv.setTag(Integer.valueOf(1));
            }
            if (type.equals(PushMsgType.SOUND)) {
                soundIv.setImageResource(R.drawable.ic_check_on);
                soundIv.setTag(Integer.valueOf(1));
            }
        }
        return this;
    }

    public PushMessageTypeDialog setAlarmTitle(String title) {

        // Skips the update when either the title view or the title is null.
        if ((null != txtTitle) && (null != title)) {
            txtTitle.setText(title);
        }
        return this;
    }

    public PushMessageTypeDialog setOnDialogCallback(OnDialogCallback onDialogCallback) {
        this.callback = onDialogCallback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Collects ticked types in the fixed order human, motion, baby cry, sound. With none
        // ticked the list is empty, but the callback still runs.
        if (v.getId() == R.id.velravik_setting_popup_ok) {
            List<PushMsgType> selectList = new ArrayList<>();
            if (humanIv.getTag().toString().equals("1")) {
                selectList.add(PushMsgType.HUMAN_DETECTG);
            }
            if (motionIv.getTag().toString().equals("1")) {
                selectList.add(PushMsgType.MOTION);
            }
            if (babyCryIv.getTag().toString().equals("1")) {
                selectList.add(PushMsgType.VOICEDET_BABYCRY);
            }
            if (soundIv.getTag().toString().equals("1")) {
                selectList.add(PushMsgType.SOUND);
            }
            callback.onEnsure(selectList);
            dismiss();
        } else {
            // A row tap reads the old tag twice, first to pick the icon and then to flip the tag,
            // so the icon line must stay before the setTag line. For example, tag 0 gives
            // ic_check_on and then becomes tag 1.
            switch (v.getId()) {
                case R.id.push_type_select_human_item:
                    humanIv.setImageResource(humanIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                    humanIv.setTag(Integer.valueOf(humanIv.getTag().toString().equals("0") ? 1 : 0));
                    break;
                case R.id.push_type_select_motion_item:
                    motionIv.setImageResource(motionIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                    motionIv.setTag(Integer.valueOf(motionIv.getTag().toString().equals("0") ? 1 : 0));
                    break;
                case R.id.push_type_select_baby_cry_item:
                    babyCryIv.setImageResource(babyCryIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                    babyCryIv.setTag(Integer.valueOf(babyCryIv.getTag().toString().equals("0") ? 1 : 0));
                    break;
                case R.id.push_type_select_sound_item:
                    soundIv.setImageResource(soundIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                    soundIv.setTag(Integer.valueOf(soundIv.getTag().toString().equals("0") ? 1 : 0));
                    break;
                // Cancel dismisses without calling the callback, so the caller's state stays
                // unchanged.
                case R.id.velravik_setting_popup_cancel:
                    dismiss();
            }
        }
    }

    /**
     * Receives a new list of the ticked types each time OK is tapped.
     */
    public interface OnDialogCallback {
        void onEnsure(List<PushMsgType> selectList);
    }
}
