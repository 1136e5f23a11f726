/*
 * Shows and controls the cloud recording service of one device, whose ID arrives as the
 * "device_id" extra. onCreate binds the views and reads the device from DeviceCache. It then
 * builds a StatusSwitch over the progress bar, switch and reload text, plus a HistoryPresenter
 * that calls back into this activity through IHistoryView. Each onResume or reload tap asks the
 * presenter for the cloud state, and onHandleCloudInfo then fills the status text, shows or hides
 * the stop and remove rows and sets the switch. Switch toggles and the remove dialog send requests
 * through the same presenter, and its failure callbacks roll the screen back.
 */
package com.garviza.video.plugin.c314.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.ProgressDialog;
import com.garviza.video.plugin.c314.setting.history.HistoryPresenter;
import com.garviza.video.plugin.c314.setting.history.IHistoryView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.util.ConstantValue;

public class SettingCloudRecordManageActivity extends BaseActivity implements IHistoryView{

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.toggle_cloud)
    Switch cloudSwitch;

    @BindView(R.id.reload_cloud)
    TextView tvCloudReload;
    @BindView(R.id.progress_cloud)
    ProgressBar progressCloud;

    @BindView(R.id.stop_cloud_rl)
    RelativeLayout stopCloudRl;
    @BindView(R.id.remove_cloud_rl)
    RelativeLayout removeCloudRl;
    @BindView(R.id.cloud_rl)
    RelativeLayout cloudServiceRl;
    @BindView(R.id.tv_cloud_value)
    TextView tvCloud;

    HistoryPresenter historyPresenter;
    CommonDialog commonDialog;
    /**
     * Holds the last state from onHandleCloudInfo; the switch and row visibility are decided from
     * it.
     */
    CloudDetailState cloudDetailState;
    private Device device;
    // Set before reverting the switch in code, so the change listener skips that one event
    private boolean isCloudCustom = false;
    /**
     * Wraps the progress bar, switch and reload text. setStatusSwitchShow is passed 0 while a
     * reload is pending, 1 once cloud info has arrived, and 2 when there is no device or the fetch
     * failed.
     */
    StatusSwitch historyStatue;

    private ProgressDialog progressDeleteDialog;
    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cloud_record_manage);
        // Must run before initView and initData, which read the bound views; until it runs those
        // fields are still null.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Created after binding, since it receives the already bound progress bar, switch and
        // reload text.
        historyStatue = new StatusSwitch(progressCloud,cloudSwitch,tvCloudReload);
        historyPresenter = new HistoryPresenter(this);
    }

    public static void startActivity(Activity context, String deviceId) {
        Intent intent = new Intent(context, SettingCloudRecordManageActivity.class);
        intent.putExtra("device_id", deviceId);
        // Callers that want a result match on REMOTE_CONTROL in onActivityResult.
        context.startActivityForResult(intent, ConstantValue.REMOTE_CONTROL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A device ID missing from DeviceCache leaves device null; then no request is made and
        // status code 2 is shown. Because this runs on every resume, the state is fetched again
        // after returning from the service page opened by onClickCloud.
        if (device == null) {
            historyStatue.setStatusSwitchShow(historyStatue, 2);
        } else {
            historyPresenter.getCloudState(mDeviceId);
        }
    }

    @OnClick(R.id.reload_cloud)
    public void reloadCloud(){
        // Same null guard as onResume: with no cached device the reload tap does nothing.
        if (device != null) {
            historyStatue.setStatusSwitchShow(historyStatue, 0);
            historyPresenter.getCloudState(mDeviceId);
        }
    }

    private void initView() {
        // Read here, before any request, because every presenter call passes mDeviceId.
        mDeviceId = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        msgTitle.setText(R.string.cloud_record_manage);
        // Shared devices lose all three service rows. onHandleCloudInfo repeats the share check,
        // so a later response cannot show the stop or remove row again.
        if (DeviceHelper.isShareDevice(device)) {
            cloudServiceRl.setVisibility(View.GONE);
            stopCloudRl.setVisibility(View.GONE);
            removeCloudRl.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.remove_cloud_rl)
    void onClickRemoveCloud() {
        // Asks for confirmation first. Only the OK button shows the progress dialog and starts the
        // removal, and the dialog is dismissed for either button.
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            historyPresenter.removeCloudVideo(12345, mDeviceId, 0L, 0L);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_tip2);
        commonDialog.show();
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
            onBackPressed();
    }
    /**
     * 点击云服务设置
     */
    @OnClick(R.id.cloud_rl)
    public void onClickCloud(){
        if (device != null) {
            // Opens the web page for adding service, passing the service type derived from the
            // device's first product type, its alias and its converted device type.
            OrderDetailWebViewActivity.startActivityForAddService(this, mDeviceId,
                    DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false,0);
        }
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo cloudInfo) {
        // Whole days left until expiry, as text for the NEAR_EXPIRE message. Expiring 3 days from
        // now gives 259,200,000 ms divided by 86,400,000, so "3". The integer division truncates,
        // so 2.9 days shows "2".
        String day= ""+ (int) (cloudInfo.getCloudInfo().getExpireTime()-System.currentTimeMillis())/( 1000*60*60*24);
        cloudDetailState =  cloudInfo.getCloudState();
        LogUtil.e("HistoryPresenter", " onHandleCloudInfo cloudDetailState: " + cloudDetailState);
        switch (cloudDetailState){
            case NOT_OPEN:
                tvCloud.setText(R.string.not_open);
                break;
            case HAS_EXPIRED:
                tvCloud.setText(R.string.has_expired);
                break;
            case NEAR_EXPIRE:
                tvCloud.setText(getString(R.string.remain)+day+ getString(R.string.days)+getString(R.string.expire));
                break;
            case OPENED_NORMAL:
                tvCloud.setText(R.string.opened_cloud);
                break;
            default:
                break;
        }

        // Detached before the setChecked calls below, so setting the switch from the server state
        // does not fire resume or stop requests.
        cloudSwitch.setOnCheckedChangeListener(null);

        // Captured by the listener attached below, so later toggles act on the service ID from
        // this response.
        String cloudId = cloudInfo.getCloudInfo().getId();

        boolean open = false;
        // Only these two states count as a running service. NOT_OPEN and HAS_EXPIRED leave the
        // switch untouched and hide the stop row.
        if (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE) {
            open = true;
        }

        // Days since expiry, the reverse of day above. Expired 5 days ago gives 5, which keeps the
        // remove row visible; at 7 or more days the row is hidden. The value is read only in the
        // HAS_EXPIRED branch.
        int expireDay = (int)((System.currentTimeMillis() - cloudInfo.getCloudInfo().getExpireTime())/( 1000*60*60*24));
        boolean isRemoveShow = false;
        if (cloudDetailState == CloudDetailState.OPENED_NORMAL ||
                cloudDetailState == CloudDetailState.NEAR_EXPIRE ||
                (cloudDetailState == CloudDetailState.HAS_EXPIRED && expireDay < 7)) {
            isRemoveShow = true;
        }

        stopCloudRl.setVisibility((open && !DeviceHelper.isShareDevice(device)) ? View.VISIBLE : View.GONE);
        removeCloudRl.setVisibility((isRemoveShow && !DeviceHelper.isShareDevice(device)) ? View.VISIBLE : View.GONE);
        // A pause status of 2 shows the running service as switched off; any other value shows it
        // on. Both branches set status code 1.
        if (open && cloudInfo.getCloudInfo().getPauseStatus() == 2) {
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(false);
        }
        if (open && cloudInfo.getCloudInfo().getPauseStatus() != 2) {
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(true);
        }

        // Reattached on every response, replacing the previous listener and binding it to the
        // current cloudId.
        cloudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCloudCustom) {
                    isCloudCustom = false;
                    return;
                }
                // Checked resumes the service and unchecked stops it; the presenter answers
                // through the success and fail callbacks below.
                if (isChecked)
                    historyPresenter.resumeCloudService(66, mDeviceId, cloudId);
                else
                    historyPresenter.stopCloudService(77, mDeviceId, cloudId);
            }
        });
    }

    @Override
    public void onHandleCloudInfoFail() {
        // A failed fetch leaves the text and rows as they were and only moves the status view to
        // code 2, the same state onResume uses when no device is cached.
        historyStatue.setStatusSwitchShow(historyStatue, 2);
    }

    @Override
    public void onStopCloudServiceSuccess() {

    }

    @Override
    public void onStopCloudServiceFail() {
        // Flips the switch back to where it was before the user's toggle. The flag makes the
        // listener ignore this change made in code, so no resume request is sent in reply.
        isCloudCustom = true;
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.close_cloud_failed);
    }

    @Override
    public void onResumeCloudServiceSuccess() {

    }

    @Override
    public void onResumeCloudServiceFail() {
        // Same rollback as onStopCloudServiceFail, here for a failed resume.
        isCloudCustom = true;
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.open_cloud_failed);
    }

    /**
     * The SD format callbacks of IHistoryView are left empty, so those events change nothing on
     * this screen.
     */
    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDFailure(String message) {

    }

    @Override
    public void onFormatSDSucc() {

    }

    @Override
    public void onFormatSDProgress(int progress) {

    }

    @Override
    public void onRemoveCloudVideoSuccess() {
        // The progress dialog stays up for 6000 ms after success is reported; only then does it
        // close and the success toast appear.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDeleteingDialog();
                ToastUtil.showToast(SettingCloudRecordManageActivity.this, R.string.remove_cloud_success);
            }
        }, 6000);
    }

    @Override
    public void onRemoveCloudVideoFail() {
        // Closes the progress dialog first, then shows a notice with one button; the new dialog
        // replaces the one held in commonDialog.
        dismissDeleteingDialog();
        commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON which) {
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }

    public void showDeleteingDialog() {
        // Each call creates a new dialog and overwrites the field, so dismissDeleteingDialog
        // reaches only the latest one.
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.cleaning_record));
        progressDeleteDialog.show();
    }

    public void dismissDeleteingDialog() {
        // Covers a callback that arrives when no dialog was ever shown or the dialog is already
        // closed.
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    /**
     * showLoading and hideLoading are left empty; progress on this screen is shown through
     * historyStatue and progressDeleteDialog.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

}
