/*
 * Settings screen that shows the device name and room from application state, opens the name and
 * position editors, and deletes the device. Deletion runs confirm dialog, loading dialog, service
 * bind, then deleteDevice. Both outcomes move to the UI thread, where the loading dialog is
 * dismissed and a toast is shown. On success the activity stack is also cleared. Name and room are
 * re-read in onResume, so edits made in the child screens appear on return.
 */
package com.garviza.video.plugin.c314.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.DeviceNameActivity;
import com.zendanor.video.settings.DevicePositionActivity;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.LoadingDialog;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

/**
 * The annotated fields are filled by ButterKnife.bind in onCreate and are null before it runs.
 */
public class OfflineSettingActivity extends BaseActivity{
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.name_rl)
    RelativeLayout deviceNameRl;
    @BindView(R.id.tv_name_value)
    TextView deviceName;
    @BindView(R.id.position_rl)
    RelativeLayout devicePositionRl;
    @BindView(R.id.tv_position_value)
    TextView devicePosition;

    /**
     * Reassigned on every delete click; only the latest dialog is held.
     */
    CommonDialog commonDialog;

    /**
     * Launches the screen with no extras, because all data comes from the application object.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OfflineSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_setting);
        // Binding must follow setContentView so the ids exist, and initView must follow binding
        // because it uses msgTitle.
        ButterKnife.bind(this);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here rather than in onCreate so that a name or room changed in
        // DeviceNameActivity or DevicePositionActivity shows when the user returns.
        deviceName.setText(VelravikApplication.get().getDeviceName());
        devicePosition.setText(VelravikApplication.get().getDeviceRoomName());
    }
    private void initView(){
        msgTitle.setText(R.string.set);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }
    @OnClick(R.id.name_rl)
    void onClickName(){
        DeviceNameActivity.startActivity(this, VelravikApplication.get().getHuaweiDeviceId());
    }
    @OnClick(R.id.position_rl)
    void onClickPosition(){
        DevicePositionActivity.startActivity(this);
    }
    @OnClick(R.id.cancel_bind_rl)
    void onClickDelete(){
        commonDialog = CommonDialog.create(OfflineSettingActivity.this)
                .setInfoTitle(R.string.confirm_delete)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        // Only OK starts deletion; the dialog is dismissed whichever button was
                        // pressed.
                        if (which == CommonDialog.BUTTON.OK) {
                            // The loading dialog is shown before the asynchronous call and is
                            // dismissed by onLoadFinish on both the success and the failure path.
                            onLoading();
                            deleteHuawei();
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.show();
    }
    public void deleteHuawei() {
        // The service is bound first, and deleteDevice runs only inside the bind success callback.
        // A failure at either step shows the returned code.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(VelravikApplication.mContext, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String deviceId) {
                        onDeviceDeleted();
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2","删除失败："+code+" s: "+msg+" s1: "+data);
                        // For example, code 5 gives " -5", appended after the failure text.
                        onDeviceDeletedFail(" -"+code);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // A bind failure reports in the same " -code" form as a delete failure, so the two
                // look alike to the user.
                onDeviceDeletedFail(" -"+code);
            }
        });

    }

    public void onDeviceDeleted() {
        // runOnUiThread posts the UI work to the main thread, so this is correct whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                // The application context keeps the toast independent of this activity, whose
                // stack is cleared next.
                ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_success);
                ActivityStack.clearAll();
            }
        });
    }

    public void onDeviceDeletedFail(String errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                // With code 5 the text becomes the failure string, a space, then " -5", giving two
                // spaces before the dash.
                ToastUtil.showToast(getApplicationContext(), getString(R.string.delete_dev_fail)+" "+errorCode);
            }
        });
    }

    public void onLoading() {
        LoadingDialog.createDefault(OfflineSettingActivity.this).show();
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    public void onLoadFinish() {
        LoadingDialog loadingDialog = LoadingDialog.getDialog();
        // Nothing to dismiss if no loading dialog exists, e.g. when onLoadFinish runs without a
        // prior onLoading.
        if(null == loadingDialog){
            return;
        }
        loadingDialog.dismiss();
    }
}
