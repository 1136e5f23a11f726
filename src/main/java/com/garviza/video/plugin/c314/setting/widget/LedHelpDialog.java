/*
 * Shows a full-width guide dialog pinned to the bottom of the screen over a transparent window
 * background. Its OK button calls the optional ensure callback, then closes the dialog.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class LedHelpDialog extends Dialog implements View.OnClickListener {
    TextView ok;

    public LedHelpDialog(Context context) {
        super(context,R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.led_guide_dialog_layout,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view,params);
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity= Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private CallBack mCallback;
    public void setCallBack(CallBack callback){
        mCallback = callback;
    }
    private void initView(View view) {
        // The lookup goes through the dialog, which already holds the inflated layout from
        // setContentView.
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is wired to this listener, so the id check guards the callback, and
        // dismiss runs after every click whether or not a callback is set.
        if(v.getId() == R.id.velravik_info_dialog_ok_btn && mCallback != null){
            mCallback.ensure();
        }
        dismiss();
    }

    public interface CallBack{
        void ensure();
    }
}
