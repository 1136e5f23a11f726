/*
 * Loading dialog with one message, plus a static registry keyed by request code, so repeated
 * create calls for the same code and context return the dialog already built. create reuses or
 * builds and records a dialog, getDialog looks it up, and dismiss hides it and drops its entry so
 * the next create makes a fresh one.
 */
package com.velravik.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.velravik.cloud.R;

import java.util.Map;

public class LoadingDialog extends Dialog {

  /**
   * Key used by createDefault and getDialog() without a code; a caller passing Integer.MIN_VALUE
   * as its own code shares this entry.
   */
  private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;

  /**
   * Static registry, one dialog per request code. Entries are overwritten when a new dialog is
   * created, and dismiss removes the dismissed dialog's entry.
   */
  private static Map<Integer, LoadingDialog> map = new ArrayMap<>();

  private final TextView messageTv;

  public LoadingDialog(Context context) {
    this(context, R.string.loading);
  }

  public LoadingDialog(Context context, int messageResId) {
    this(context, context.getResources().getString(messageResId));
  }


  /**
   * messageTv is final and assigned here, so setMessage can be called at any time after
   * construction.
   */
  public LoadingDialog(Context context, String message) {
    super(context, R.style.common_dialog_style_2);

    View root = getLayoutInflater().inflate(R.layout.velravik_loading, null);
    setContentView(root);
    messageTv = root.findViewById(R.id.velravik_loading_tv);
    messageTv.setText(message);

  }

  public LoadingDialog setMessage(String message) {
    messageTv.setText(message);
    return this;
  }

  public LoadingDialog setMessage(int messageResId){
    messageTv.setText(messageResId);
    return this;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Removes the registry entry holding this dialog; create registers each new dialog under one
    // code only, so at most that entry goes.
    map.values().remove(this);
  }

  public static LoadingDialog createDefault(Context context) {
    return createDefault(context, DEFAULT_KEY);
  }

  public static LoadingDialog createDefault(Context context, int requestCode) {
    return create(context, requestCode, (String) null);
  }

  public static LoadingDialog create(Context context, int requestCode, int messageResId) {
    return create(context, requestCode, context.getResources().getString(messageResId));
  }

  public static LoadingDialog create(Context context, int requestCode, String message) {
    if (context == null) {
      return null;
    }
    // A stored dialog is reused when its context equals the given one, or when its context is a
    // ContextThemeWrapper whose base context does; otherwise a new dialog replaces the entry.
    if (map.containsKey(requestCode)) {
      LoadingDialog present = map.get(requestCode);
      if (present != null) {
        if (present.getContext().equals(context)) {
          return present;
        } else if (present.getContext() instanceof ContextThemeWrapper) {
          Context baseContext = ((ContextThemeWrapper) present.getContext()).getBaseContext();
          if (context.equals(baseContext)) {
            return present;
          }
        }
      }
    }
    LoadingDialog loadingDialog;
    // A null or empty message, as createDefault passes, falls back to the loading string resource.
    if (TextUtils.isEmpty(message)) {
      loadingDialog = new LoadingDialog(context);
    } else {
      loadingDialog = new LoadingDialog(context, message);
    }
    map.put(requestCode, loadingDialog);
    return loadingDialog;
  }

  public static LoadingDialog getDialog(int reqCode) {
    return map.get(reqCode);
  }

  public static LoadingDialog getDialog() {
    return map.get(DEFAULT_KEY);
  }

}
