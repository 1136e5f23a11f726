/*
 * Shows a device maintenance screen that offers restart, SD card format and factory reset for the
 * device whose id arrives in the launching intent. Each click opens a confirmation dialog, and
 * choosing OK records which operation was picked and hands the device id and channel to the
 * presenter. The presenter reports back through the InitDeviceView callbacks. showLoading later
 * reads the recorded operation type to pick the progress text, so that type must be set before the
 * presenter call. Results appear as toasts, and most of them are suppressed while the activity is
 * paused.
 */
package com.zendanor.video.settings.configure.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.ProgressDialog;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.init.presenter.InitDevicePresenter;
import com.zendanor.video.settings.configure.init.presenter.InitDevicePresenterImpl;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

public class InitDeviceActivity extends BaseActivity implements InitDeviceView {
  private String mDeivceId;
  @BindView(R.id.velravik_init_sd_rl)
  RelativeLayout initSdRl;
  private int deviceOpreationType = -1;//操作设备的方式0表示重启设备 1表示初始化sd卡 2表示恢复出厂设置
  @BindView(R.id.tv_titlebar_title)
  TextView titleTv;
  private ProgressDialog progressDeleteDialog;
  InitDevicePresenter mPresenter;
  private CommonDialog commonDialog;

  @OnClick(R.id.velravik_restart_device_rl)
  void onClickRestart() {//重启设备
    // The dialog is dismissed for every button, but only OK sets the type and starts the restart.
    commonDialog = CommonDialog.create(this).setInfoTitle(R.string.setting_restart_device).onDialogClick(new CommonDialog.OnDialogClickListener() {
      @Override
      public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
        if (which == CommonDialog.BUTTON.OK) {
          // Set before restartDevice because the presenter calls showLoading synchronously, and
          // showLoading reads this value to choose its progress message.
          deviceOpreationType = 0;
          mPresenter.restartDevice(mDeivceId, mChannelSelected);
        }
        dialog.dismiss();
      }
    });
    commonDialog.show();
  }

  /**
   * Every operation targets channel 1, and nothing in this class changes it.
   */
  private int mChannelSelected = 1;

  @OnClick(R.id.velravik_init_sd_rl)
  void onClickFormatSd() {//初始化sd卡
    commonDialog = CommonDialog.create(this).setInfoTitle(R.string.setting_init_sd).onDialogClick(new CommonDialog.OnDialogClickListener() {
      @Override
      public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
        if (which == CommonDialog.BUTTON.OK) {
          deviceOpreationType = 1;
          mPresenter.formatSd(mDeivceId, mChannelSelected);
        }
        dialog.dismiss();
      }
    });
    commonDialog.show();
  }

  @OnClick(R.id.velravik_reset_rl)
  void onClickReset() {//重置设备
    commonDialog = CommonDialog.create(this).setInfoTitle(R.string.restore_factory_set).onDialogClick(new CommonDialog.OnDialogClickListener() {
      @Override
      public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
        if (which == CommonDialog.BUTTON.OK) {
          deviceOpreationType = 2;
          mPresenter.reset(mDeivceId, mChannelSelected);
        }
        dialog.dismiss();
      }
    });
    commonDialog.show();
  }

  @OnClick(R.id.img_titlebar_left)
  void onClickBack() {
    finish();
  }

  /**
   * Launches this screen and stores the id under the same extra key that loadIntent reads back.
   */
  public static void startActivity(Context context, String mDeviceId) {
    Intent intent = new Intent(context, InitDeviceActivity.class);
    intent.putExtra("mDeviceId", mDeviceId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_init_device);
    ButterKnife.bind(this);
    loadIntent();
    initViews();
    mPresenter = new InitDevicePresenterImpl(this);
    DeviceCache.getInstance().getDevice(mDeivceId);
    titleTv.setText(R.string.iot_setting_device_init);
  }

  boolean hasSd = true;

  /**
   * The SD card row is shown only while hasSd is true, and the field starts out true.
   */
  private void initViews() {
    initSdRl.setVisibility(hasSd ? View.VISIBLE : View.GONE);
  }

  /**
   * Reads the id from the mDeviceId extra; an empty value makes the screen call finish().
   */
  private void loadIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      finish();
    }
    String deviceID = intent.getStringExtra("mDeviceId");
    if (TextUtils.isEmpty(deviceID)) {
      finish();
    }
    mDeivceId = deviceID;
  }

  @Override
  public void showLoading() {
    String progressType;
    if (deviceOpreationType == 0) {
      progressType = getResources().getString(R.string.device_restart_now);
    } else if (deviceOpreationType == 1) {
      progressType = getResources().getString(R.string.format_sd_now);
    } else if (deviceOpreationType == 2) {
      progressType = getResources().getString(R.string.device_reset_now);
    } else {
      progressType = getResources().getString(R.string.progress_now);
    }
    progressDeleteDialog = ProgressDialog.create(this);
    progressDeleteDialog.setInfo(progressType);
    progressDeleteDialog.show();
  }

  @Override
  public void hideLoading() {
    if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
      progressDeleteDialog.dismiss();
    }
  }

  @Override
  public void showError(String err) {
    if (!isActivityPaused()) {
      ToastUtil.showToast(this, err);
    }
  }

  @Override
  public void onRestartSucc() {
    if (!isActivityPaused()) {
      ToastUtil.showToast(this, R.string.restart_device_success);
    }

  }

  @Override
  public void onResetSucc() {
    if (!isActivityPaused()) {
      ToastUtil.showToast(this, R.string.reset_device_success);
    }
  }

  /**
   * Unlike the restart and reset callbacks, the format outcomes show a toast without checking
   * whether the activity is paused.
   */
  @Override
  public void onFormatSDSucc() {
    ToastUtil.showToast(this, R.string.format_sd_card_success);
  }

  @Override
  public void onFormatSDStart() {
  }

  /**
   * Progress values reported during status polling are ignored here.
   */
  @Override
  public void onFormatSDProgress(int progress) {

  }

  @Override
  public void onFormatSDFailure(String reason) {
    ToastUtil.showToast(getApplicationContext(), reason);
  }
}
