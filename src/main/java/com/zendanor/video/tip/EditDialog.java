/*
 * Shows a full-width, bottom-anchored dialog with a title, a name field, an error tip and
 * OK/Cancel buttons. It reports each button or tip tap to one optional listener, along with the
 * field's current text. The constructor inflates and binds the layout, and fluent setters then
 * adjust the text, the hint and an optional length check. Taps never dismiss the dialog; the
 * listener receives it and decides what to do.
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.video.plugin.R;

/**
 * 含有编辑框的对话框
 */
public class EditDialog extends Dialog implements View.OnClickListener{

    TextView cancel,ok;
    TextView message;
    EditText edtName;
    TextView errorTip;
    Context mContext;

    private OnDialogClickListener onDialogClickListener;

    /**
     * The view must already be the content view when initView runs, because the buttons are looked
     * up through the dialog itself. The width and gravity changes take effect only once they are
     * written back with setAttributes.
     */
    public EditDialog(Context context) {
        super(context, R.style.inputDialog);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.edit_dialog_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }
    /**
     * Replaces the constructor's gravity, fills the field and puts the cursor after its last
     * character. defaultName must not be null, because its length is read.
     */
    public void setDialogAttributes(int gravity,String defaultName){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = gravity;
        edtName.setText(defaultName);
        edtName.setFocusable(true);
        edtName.setFocusableInTouchMode(true);
        edtName.requestFocus();
        edtName.setSelection(defaultName.length());
        getWindow().setAttributes(params);
    }
    private void initView(View view) {
        edtName = view.findViewById(R.id.et_name);
        message = view.findViewById(R.id.tv_title_dialog);
        errorTip = view.findViewById(R.id.tv_tip_dialog);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok  = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The tip is clickable so that a tap on it can be reported as BUTTON.TIP.
        errorTip.setOnClickListener(this);
    }

    public static EditDialog create(Context context) {
        return new EditDialog(context);
    }

    /**
     * Maps the clicked view's id to its handler; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.velravik_info_dialog_ok_btn)
            onClickOk();
        else if(v.getId() == R.id.velravik_info_dialog_cancel_btn)
            onClickCancel();
        else if(v.getId() == R.id.tv_tip_dialog){
            onClickTip();
        }
    }

    public EditDialog setMessage(String _message) {
        message.setText(_message);
        return this;
    }

    public void setTip(String tip){
        errorTip.setText(tip);
        errorTip.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the hint but disables the field, so nothing can be typed in it.
     */
    public void setDefaultHint(String hint){
        edtName.setHint(hint);
        edtName.setEnabled(false);
    }
    /**
     * Does the same as setDialogAttributes without the gravity change. The cursor position is read
     * from the field after the text has been set.
     */
    public void setDefaultEdit(String text){
        edtName.setText(text);
        edtName.setSelection(edtName.getText().length());
        edtName.setFocusable(true);
        edtName.setFocusableInTouchMode(true);
        edtName.requestFocus();
    }

    /**
     * 设置名字编辑框文字监听
     */
    public EditDialog setEdtNameTextChangedListener(){
        // Each call adds another watcher. Typing a 9th character sets and shows the tip, and going
        // back to 8 or fewer hides it. Hiding it this way also hides any tip set earlier by
        // setTip.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 8){
                    setTip(mContext.getString(R.string.most_8_tip));
                }else{
                    errorTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return this;
    }


    public static enum BUTTON{
        OK,CANCEL,TIP
    }

    /**
     * Receives the dialog, the tapped view, which of the three targets it was and the name text at
     * the moment of the tap.
     */
    public static interface OnDialogClickListener{
        public  void onDialogClick(EditDialog dialog, View view, BUTTON button, String name);
    }

    /**
     * With no listener set, taps do nothing.
     */
    void onClickOk(){
        if(onDialogClickListener != null){
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK, edtName.getText().toString());
        }
    }
    void onClickCancel(){
        if(onDialogClickListener != null){
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL, edtName.getText().toString());
        }
    }
    void onClickTip(){
        if(onDialogClickListener != null){
            onDialogClickListener.onDialogClick(this, errorTip, BUTTON.TIP, edtName.getText().toString());
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public EditDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }
}
