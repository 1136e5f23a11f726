/*
 * Base activity on RePlugin's PluginFragmentActivity that reports its lifecycle and offers
 * progress dialogs. Each lifecycle override calls super first, then passes the activity to one
 * static callback if one is set. Progress is shown either through a per-instance ProgressDialog or
 * through the shared LoadingDialog under its default key.
 */
package com.velravik.cloud.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velravik.cloud.dialog.LoadingDialog;
import com.qihoo360.replugin.loader.a.PluginFragmentActivity;

public class BaseActivity extends PluginFragmentActivity {

  /**
   * Static, so one callback is shared by all instances; setting it again replaces the earlier one,
   * and null stops forwarding.
   */
  private static OnBaseActivityCallback mCallback;

  public static void setActivityCallback(OnBaseActivityCallback callback) {
    mCallback = callback;
  }

  private ProgressDialog mDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (mCallback != null) {
      mCallback.onCreateCallback(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mCallback != null) {
      mCallback.onResumeCallback(this);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mCallback != null) {
      mCallback.onPauseCallback(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mCallback != null) {
      mCallback.onStopCallback(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mCallback != null) {
      mCallback.onDestroyCallback(this);
    }
  }

  /**
   * Reuses one dialog per activity: the message and cancelable flag are updated on each call, and
   * show() is skipped if the dialog is already visible, so repeated calls change the text without
   * stacking dialogs.
   */
  public void showProgDialog(CharSequence msg, boolean cancelable) {
    if (mDialog == null) {
      mDialog = new ProgressDialog(this);
    }
    mDialog.setCancelable(cancelable);
    mDialog.setMessage(msg);
    if (!mDialog.isShowing()) {
      mDialog.show();
    }
  }

  public void showProgDialog(CharSequence msg) {
    showProgDialog(msg, false);
  }

  public void dismissProgDialog() {
    if (mDialog != null && mDialog.isShowing()) {
      try {
        mDialog.dismiss();
      } catch (Exception ex) {
      }
    }
  }

  protected void loading() {
    LoadingDialog.createDefault(this).show();
  }

  /**
   * Dismissing also removes the dialog from LoadingDialog's registry, so the next loading() builds
   * a new one.
   */
  protected void cancelLoading() {
    LoadingDialog dialog = LoadingDialog.getDialog();
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public interface OnBaseActivityCallback {

    void onCreateCallback(Activity activity);

    void onResumeCallback(Activity activity);

    void onPauseCallback(Activity activity);

    void onStopCallback(Activity activity);

    void onDestroyCallback(Activity activity);
  }

}
