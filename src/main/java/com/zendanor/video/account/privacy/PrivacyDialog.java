/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a title, privacy text and a
 * sentence whose user-agreement and privacy parts are links that open TermServiceActivity and
 * PrivacyActivity. The OK button stays unclickable and greyed until the agree image is toggled on.
 * That on/off state lives only in the image view's tag, 0 or 1, which onClick reads and flips. OK
 * and Cancel clicks are forwarded, with a BUTTON value, to the one listener set through
 * onDialogClick. The dialog never dismisses itself, so the listener must do that. The setters
 * return this so calls can be chained after create.
 */
package com.zendanor.video.account.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.zendanor.video.settings.PrivacyActivity;
import com.zendanor.video.settings.TermServiceActivity;

public class PrivacyDialog extends Dialog implements android.view.View.OnClickListener{

	OnDialogClickListener onDialogClickListener;
	
	CheckedTextView cancel, ok;
	private Context mContext;
	private TextView privacyContentTv;
	
	private TextView titleTv;
    private ImageView imgCheckAgree;
	private TextView privacyTv;

	/**
     * 创建窗口
     * @param context 上下文
     */
    public PrivacyDialog(Context context) {
        // The layout is inflated with a null parent, so the window attributes set below control
        // the width and the bottom gravity.
        super(context, R.style.common_dialog_style);
        mContext = context;
        // 创建Inflater对象
        LayoutInflater inflater = this.getLayoutInflater();
        // 填充内容
        View view = inflater.inflate(R.layout.privacy_alarm_popup, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置内容
        setContentView(view, layoutParams);
        // 窗口设置
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        initView(view);
        // Taps outside the dialog do not close it, so the user must press OK or Cancel.
        this.setCanceledOnTouchOutside(false);
    }

    private void initView(View rootView){
    	titleTv = rootView.findViewById(R.id.velravik_setting_alarm_popup_title);
		privacyContentTv = rootView.findViewById(R.id.tv_privacy_content);
		privacyTv = rootView.findViewById(R.id.tv_privacy);
		
		// These lookups go through the dialog rather than rootView, so they work only because
		// setContentView already ran in the constructor.
		cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
		ok = findViewById(R.id.velravik_info_dialog_ok_btn);
		imgCheckAgree=findViewById(R.id.img_checkbox_agree);
		
		imgCheckAgree.setOnClickListener(this);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // The tag must hold an Integer before any click, because onClick casts it to int. Here 0
        // means not agreed.
        imgCheckAgree.setTag(0);
        ok.setChecked(true);
        // This must come after setOnClickListener, which makes the view clickable again. Reversing
        // the two would leave OK enabled before the user agrees.
        ok.setClickable(false);
        ok.setTextColor(mContext.getResources().getColor(R.color.main_text_third_color_dark));
		
		privacyTv.setText(R.string.garviza_term_service_agree);
		final String privacy = mContext.getString(R.string.garviza_privacy);
		final String user = mContext.getString(R.string.garviza_user_agreement);
		String alreadyRead =  mContext.getString(R.string.already_read);

		SpannableString privacySpan = new SpannableString(privacy);
		SpannableString userSpan = new SpannableString(user);
		ClickableSpan mClickableSpan = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds){
				super.updateDrawState(ds);
				// Both links share this colour with no underline, so they read as inline text.
				ds.setColor(Color.parseColor("#007dff"));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				PrivacyActivity.startActivity(mContext);
			}
		};
		ClickableSpan mClickableSpan2 = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#007dff"));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				TermServiceActivity.startActivity(mContext);
			}
		};
		// Each span covers its whole string, from 0 to length. Exclusive bounds keep the text
		// appended next to it from joining the link.
		privacySpan.setSpan(mClickableSpan, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		userSpan.setSpan(mClickableSpan2, 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置部分文字可点击 TextView就变得可以点击
		privacyTv.append(userSpan);
		privacyTv.append(alreadyRead);
		privacyTv.append(privacySpan);
		// Without LinkMovementMethod the TextView does not deliver clicks to ClickableSpans.
		privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static boolean getIsDarkTheme() {
		// Reads the application's configuration, not the dialog context's. Only UI_MODE_NIGHT_YES
		// gives true; every other value falls through to false.
		int nightModeFlags = VelravikApplication.get().getResources().getConfiguration().uiMode &  Configuration.UI_MODE_NIGHT_MASK;
		switch (nightModeFlags) {
			case Configuration.UI_MODE_NIGHT_YES:
				return true;
			case Configuration.UI_MODE_NIGHT_NO:
			case Configuration.UI_MODE_NIGHT_UNDEFINED:
				return false;
		}
        return false;
    }

    /**
     * 设置标题
     * @param text 显示文本
     */
    public PrivacyDialog setATitle(String text) {

    	// A null text leaves the title the layout already shows.
    	if(titleTv != null && text != null){
        	titleTv.setText(text);
    	}

        return this;
    }
    
    public PrivacyDialog setAlarmTitle(int resId) {

        if(titleTv != null){
            titleTv.setText(resId);
        }

        return this;
    }
    
    public PrivacyDialog setPrivacyContent(int resId) {
    	if(privacyContentTv != null){
			privacyContentTv.setText(resId);
    	}

        return this;
    }
    
    /**
     * 创建新的对话窗口
     * @param context 上下文
     * @return 对话窗口实例
     */
    public static PrivacyDialog create(Context context, String title) {
    	PrivacyDialog dialog = new PrivacyDialog(context);
    	// This sets the title text shown in titleTv.
    	dialog.setATitle(title);
        return dialog;
    }

    /**
     * 创建新的对话窗口
     * @param context 上下文
     * @return 对话窗口实例
     */
    public static PrivacyDialog create(Context context) {
        return new PrivacyDialog(context);
    }
    
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.velravik_info_dialog_ok_btn){
			onClickOk();
		}else if(v.getId() == R.id.velravik_info_dialog_cancel_btn){
			onClickCancel();
		}else if(v.getId() == R.id.img_checkbox_agree){
			// Tag 1 means agreed, so this branch turns agreement off and disables OK. The else
			// branch turns it on, enables OK and picks its colour from the current night mode.
			if(((int)imgCheckAgree.getTag())==1){
                imgCheckAgree.setImageResource(R.drawable.ic_check_off);
				imgCheckAgree.setTag(0);
                ok.setChecked(true);
                ok.setTextColor(mContext.getResources().getColor(R.color.main_text_third_color_dark));
				ok.setClickable(false);
			}else{
                imgCheckAgree.setImageResource(com.velravik.ui.R.drawable.ic_check_on);
				imgCheckAgree.setTag(1);
				if (getIsDarkTheme()){
					ok.setTextColor(mContext.getResources().getColor(R.color.main_bg_ok_color_dark));
				}else {
					ok.setTextColor(mContext.getResources().getColor(R.color.main_bg_ok_color_light));
				}
                
                ok.setChecked(false);
                ok.setClickable(true);
			}
		}
	}

	void onClickOk(){
		// With no listener set, OK and Cancel do nothing, and the dialog stays open.
		if (onDialogClickListener != null) {
			onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
		}

	}

	void onClickCancel(){
		if (onDialogClickListener != null) {
			onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
		}
	}
	
	 // 按钮枚举类型
    public enum BUTTON {
        OK, CANCEL
    }
    
    public interface OnDialogClickListener {
        void onDialogClick(PrivacyDialog dialog, View clickView, BUTTON which);
    }
    
    public PrivacyDialog onDialogClick(OnDialogClickListener listener) {
    	onDialogClickListener = listener;
    	return this;
    }

}
