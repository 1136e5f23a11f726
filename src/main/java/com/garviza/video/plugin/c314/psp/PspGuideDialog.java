/*
 * Bottom-anchored, full-width dialog with a title, an image, a message and OK/cancel buttons, set
 * up through chained setters that each return the dialog. Taps on the two buttons go to one
 * listener, which receives SetPspDialog.BUTTON values rather than this class's own BUTTON enum.
 * The dialog does not close itself, so the listener must dismiss it.
 */
package com.garviza.video.plugin.c314.psp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PspGuideDialog extends Dialog implements View.OnClickListener {
    TextView title;
    RoundImageView imgPsp;
    TextView message;
    TextView ok;
    TextView cancel;
    View line;

    private OnDialogClickListener onDialogClickListener;

    public PspGuideDialog(Context context) {
        // The layout is set before initView because cancel, ok and line are found through the
        // dialog's own findViewById, which searches only content already set.
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.psp_guide_dialog_layout, null);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, p);

        initView(view);

        // A transparent window background lets the layout's own shape show; MATCH_PARENT width
        // with BOTTOM gravity pins the dialog to the screen's lower edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        title = view.findViewById(R.id.title);
        imgPsp = view.findViewById(R.id.img_psp_dialog);
        message = view.findViewById(R.id.velravik_info_dialog_message);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

    }

    public static PspGuideDialog create(Context context) {
        PspGuideDialog dialog = new PspGuideDialog(context);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public PspGuideDialog onDialogClick(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }

    public PspGuideDialog setImage(int resId) {
        imgPsp.setImageResource(resId);
        return this;
    }

    /**
     * Only switches to FIT_CENTER so the whole image fits inside the view; no size is set.
     */
    public PspGuideDialog setImageSize() {
        imgPsp.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return this;
    }

    public PspGuideDialog setTitleString(int resId) {
        title.setText(resId);
        return this;
    }

    public PspGuideDialog setMessage(int resId) {
        message.setText(resId);
        return this;
    }

    public PspGuideDialog setMessageVisibility(boolean visibility) {
        message.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }
    public PspGuideDialog setImage(String path) {
        Glide.with(VelravikApplication.get())
                .asBitmap()
                .load("file://" + path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        imgPsp.setImageBitmap(bitmap);
                    }
                });
        return this;
    }
    /**
     * With no listener set, the tap does nothing and the dialog stays open.
     */
    void onClickOk() {
        if (onDialogClickListener != null)
            onDialogClickListener.onDialogClick(this, ok, SetPspDialog.BUTTON.OK);
    }

    void onClickCancel() {
        if (onDialogClickListener != null)
            onDialogClickListener.onDialogClick(this, cancel, SetPspDialog.BUTTON.CANCEL);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    /**
     * The divider line is hidden or shown together with the cancel button.
     */
    public PspGuideDialog hasButtonCancel(boolean hasButton) {
        cancel.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        line.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        return this;
    }

    public PspGuideDialog setOkText(int resId) {
        ok.setText(resId);
        return this;
    }

    public interface OnDialogClickListener {
        void onDialogClick(PspGuideDialog dialog, View btn, SetPspDialog.BUTTON button);
    }
}
