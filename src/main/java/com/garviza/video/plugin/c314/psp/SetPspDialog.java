/*
 * Bottom-anchored, full-width dialog with an image, a name field, a message and OK/cancel buttons,
 * set up with chained setters. Either button passes the field's current text to one listener,
 * which decides what to do and must dismiss the dialog itself.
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
import android.widget.EditText;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SetPspDialog extends Dialog implements View.OnClickListener {
    RoundImageView imgPsp;
    EditText edtPspName;
    TextView message;
    TextView ok;
    TextView cancel;

    private OnDialogClickListener onDialogClickListener;

    public SetPspDialog(Context context) {
        // The layout is set before initView because cancel and ok are looked up through the
        // dialog's findViewById, which searches only content already set.
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.set_psp_dialog_layout, null);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, p);

        initView(view);

        // A transparent background plus MATCH_PARENT width and BOTTOM gravity make the dialog a
        // full-width sheet on the screen's lower edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        imgPsp = view.findViewById(R.id.img_psp_dialog);
        edtPspName = view.findViewById(R.id.et_psp_name);
        message = view.findViewById(R.id.velravik_info_dialog_message);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

    }

    public static SetPspDialog create(Context context) {
        SetPspDialog dialog = new SetPspDialog(context);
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

    public SetPspDialog onDialogClick(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }

    public SetPspDialog setImage(int resId) {
        imgPsp.setImageResource(resId);
        return this;
    }

    /**
     * Glide delivers the bitmap later on the main thread; until then the view keeps whatever image
     * it already had.
     */
    public SetPspDialog setImage(String path) {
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
     * Text is read at tap time and passed on exactly as typed; with no listener the tap is
     * ignored.
     */
    void onClickOk() {
        if (onDialogClickListener != null)
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK, edtPspName.getText().toString());
    }

    /**
     * Cancel also hands over the typed text, so a listener tells the buttons apart only by the
     * BUTTON value.
     */
    void onClickCancel() {
        if (onDialogClickListener != null)
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL, edtPspName.getText().toString());
    }

    /**
     * Unlike PspGuideDialog, no divider is hidden along with the button.
     */
    public SetPspDialog hasButtonCancel(boolean hasButton) {
        cancel.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        return this;
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(SetPspDialog dialog, View btn, BUTTON button, String content);
    }
}
