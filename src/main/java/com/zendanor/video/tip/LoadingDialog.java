/*
 * Shows a loading dialog with a message and keeps at most one shared default instance in a static
 * map under DEFAULT_KEY. The create methods return the stored dialog when it was made for the same
 * context; otherwise they build a new one. Only default-key dialogs are stored. dismiss removes
 * the instance from the map, so the next default create builds a fresh dialog.
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.video.plugin.R;

import java.util.Map;

public class LoadingDialog extends Dialog {

    private final TextView messageTv;
    /**
     * Integer.MIN_VALUE marks the shared slot, so a caller that passes this value as its own id
     * shares that slot.
     */
    private static final Integer DEFAULT_KEY=Integer.MIN_VALUE;
    /**
     * The stored dialog, and the context it holds, stays referenced until it is dismissed or
     * another default-key create replaces it.
     */
    private static Map<Integer, LoadingDialog> map = new ArrayMap<>();

    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public LoadingDialog(Context context, @StringRes int message) {
        this(context, context.getResources().getString(message));
    }
    public LoadingDialog(Context context, String message) {
        super(context, R.style.common_dialog_style_2);
        View view = getLayoutInflater().inflate(R.layout.velravik_loading, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        messageTv = view.findViewById(R.id.velravik_loading_tv);
        messageTv.setText(message);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public LoadingDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }
    
    public LoadingDialog setMessage(@StringRes int message) {
        messageTv.setText(message);
        return this;
    }


    @Override
    public void dismiss() {
        // Removing by value clears the map entry. After that, getDialog returns null and a later
        // createDefault builds a new dialog.
        super.dismiss();
        map.values().remove(this);
    }

    /*********************************************************************************
     * 以下是静态方法
     *********************************************************************************/

    public static LoadingDialog createDefault(Context context){
        return createDefault(context, DEFAULT_KEY, true);
    }

    public static LoadingDialog createDefault(Context context, boolean isCancel){
        return createDefault(context, DEFAULT_KEY, isCancel);
    }

    public static LoadingDialog createDefault(Context context, int id, boolean isCancel){
        return create(context, id, null, isCancel);
    }

    public static LoadingDialog create(Context context, int id, @StringRes int message){
        return LoadingDialog.create(context, id, context.getResources().getString(message), true);
    }

    public static LoadingDialog create(Context context, int id, String message, boolean isCancel) {
        if(context == null) {
            return null;
        }
        LoadingDialog dialog;
        // A stored dialog is reused when its context equals the caller's, or when its context is a
        // ContextThemeWrapper around the caller's, as a themed Dialog may hold. A reused dialog
        // keeps its old message and cancel setting and ignores these arguments.
        if(map.containsKey(id)){
            if( (dialog = map.get(id)) != null){
                if(dialog.getContext().equals(context)){
                    return dialog;
                }else if((dialog.getContext() instanceof ContextThemeWrapper) && context.equals(((ContextThemeWrapper)dialog.getContext()).getBaseContext())) {
                    return dialog;
                }
            }
        }

        // Empty or null text, which is what createDefault passes, falls back to the default
        // loading string.
        if(TextUtils.isEmpty(message)){
            dialog = new LoadingDialog(context);
        }else{
            dialog = new LoadingDialog(context, message);
        }

        // Ids other than DEFAULT_KEY are never stored, so each such call returns a new dialog. A
        // default dialog built for a different context replaces the stored one.
        if(DEFAULT_KEY.equals(id)){
            map.put(id, dialog);
        }

        // Only touches outside the dialog are blocked; the back key can still cancel it.
        if( ! isCancel){
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    public static LoadingDialog getDialog(){
        return map.get(DEFAULT_KEY);
    }

}
