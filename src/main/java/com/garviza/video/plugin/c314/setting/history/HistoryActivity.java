/*
 * Shows a device's cloud-video and SD-card settings: a cloud service switch, and actions to remove
 * cloud video and to clear or format the SD card. The device id comes in as an Intent extra from
 * startActivity, and every onResume asks HistoryPresenter for the cloud state, which comes back
 * through the IHistoryView callbacks. Each destructive action first asks for confirmation in a
 * CommonDialog, then calls the presenter and shows a progress dialog until the matching success or
 * failure callback closes it. Detaching the switch listener and setting the isCloudCustom flag
 * keep switch changes made by code from sending new requests.
 */
package com.garviza.video.plugin.c314.setting.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.cloud.activity.base.BaseActivity;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

/**
 * history activity
 */

public class HistoryActivity extends BaseActivity implements IHistoryView {
    @BindView(R.id.remove_cloud_rl)
    RelativeLayout removeCloudRl;
    @BindView(R.id.remove_sd_rl)
    RelativeLayout removeSDrl;
    @BindView(R.id.stop_cloud_rl)
    RelativeLayout stopCloudRl;
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.progress_cloud)
    ProgressBar progressCloud;
    @BindView(R.id.toggle_cloud)
    Switch cloudSwitch;
    @BindView(R.id.reload_cloud)
    TextView tvCloudReload;
    @BindView(R.id.velravik_init_sd_rl)
    RelativeLayout formatSd;
    /**
     * Last cloud state received in onHandleCloudInfo; it is read again only there.
     */
    CloudDetailState cloudDetailState;
    /**
     * Holds whichever confirmation or error dialog was created last; each new dialog replaces the
     * reference.
     */
    CommonDialog commonDialog;
    private HistoryPresenter historyPresenter;
    private String deviceId;
    /**
     * When true, the switch listener ignores the next change event and clears the flag, so a
     * switch flipped back by code sends no request.
     */
    private boolean isCloudCustom = false;
    /**
     * Replaced by each showDeleteingDialog call, so dismissDeleteingDialog can reach only the
     * newest progress dialog.
     */
    private ProgressDialog progressDeleteDialog;
    /**
     * Wraps the progress bar, switch and reload text, which are swapped by the state number passed
     * to setStatusSwitchShow.
     */
    private StatusSwitch historyStatue;

    /**
     * 打开
     *
     * @param context
     */
    public static void startActivity(Context context, String devId) {
        // The "deviceId" key must match the one read in initData, or deviceId ends up null.
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("deviceId", devId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        historyStatue = new StatusSwitch(progressCloud, cloudSwitch, tvCloudReload);
        msgTitle.setText(R.string.history);
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        // The presenter must exist before onResume, which calls it straight away.
        historyPresenter = new HistoryPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the cloud state is fetched again whenever the screen comes back
        // into view.
        historyPresenter.getCloudState(deviceId);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.remove_cloud_rl)
    void onClickRemoveCloud() {
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON button) {
                        // Only OK starts the removal; any button closes the dialog.
                        if (button == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            historyPresenter.removeCloudVideo(12345, deviceId, 0L, 0L);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_tip2);
        commonDialog.show();
    }

    @OnClick(R.id.remove_sd_rl)
    void onClickRemoveSD() {
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            historyPresenter.formatSd(deviceId,1);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_sd_tip2);
        commonDialog.show();
    }

    /**
     * 初始化卡
     */
    @OnClick(R.id.velravik_init_sd_rl)
    void onClickFormatSD() {
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            // Makes the same presenter call as onClickRemoveSD, so both rows lead
                            // to the same success and failure callbacks.
                            historyPresenter.formatSd(deviceId,1);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_sd_tip2);
        commonDialog.show();
    }

    @OnClick(R.id.reload_cloud)
    public void reload() {
        // Puts the status view in state 0 before asking again; the reply lands in
        // onHandleCloudInfo or onHandleCloudInfoFail.
        historyStatue.setStatusSwitchShow(historyStatue, 0);
        historyPresenter.getCloudState(deviceId);
    }


    @Override
    public void onHandleCloudInfo(final DeviceCloudInfo deviceCloudInfo) {
        // Clearing the listener first means the setChecked calls below reflect the server state
        // without sending resume or stop requests; a new listener is attached at the end.
        cloudSwitch.setOnCheckedChangeListener(null);
        int day = (int) (deviceCloudInfo.getCloudInfo().getExpireTime() - System.currentTimeMillis()) / 86400000;
        // Final because the listener below captures it, so each refresh binds the switch to the
        // cloud id from that reply.
        final String cloudId = deviceCloudInfo.getCloudInfo().getId();

        cloudDetailState = deviceCloudInfo.getCloudState();
        // Only OPENED_NORMAL and NEAR_EXPIRE count as open; any other state hides both rows and
        // leaves the switch as it was.
        boolean isCloudOpen = (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE);
        stopCloudRl.setVisibility(isCloudOpen ? View.VISIBLE : View.GONE);
        removeCloudRl.setVisibility(isCloudOpen ? View.VISIBLE : View.GONE);
        // The pause status decides the switch: 2 sets it off, and any other value, for example 0,
        // sets it on.
        if (isCloudOpen && deviceCloudInfo.getCloudInfo().getPauseStatus() == 2) {// 云停止服务
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(false);
        }
        if (isCloudOpen && deviceCloudInfo.getCloudInfo().getPauseStatus() != 2) {// 云启用服务
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(true);
        }

        // 云存开关
        cloudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consumes the one change made by a failure handler, so that change goes to no
                // presenter call.
                if (isCloudCustom) {
                    isCloudCustom = false;
                    return;
                }
                // A user turning the switch on asks to resume the service, and turning it off asks
                // to stop it, for the cloud id captured above.
                if (isChecked) {
                    historyPresenter.resumeCloudService(66, deviceId, cloudId);
                } else {
                    historyPresenter.stopCloudService(77, deviceId, cloudId);
                }
            }
        });
    }

    @Override
    public void onHandleCloudInfoFail() {
        // State 2 is used only here, when fetching the cloud state fails.
        historyStatue.setStatusSwitchShow(historyStatue, 2);
    }

    @Override
    public void onStopCloudServiceSuccess() {
    }

    @Override
    public void onStopCloudServiceFail() {
        // The flag is set before flipping, so the listener swallows this change. For example, a
        // user turns the switch off, stopping fails, and setChecked(true) restores the switch
        // without sending a resume request.
        isCloudCustom = true;
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.close_cloud_failed);
    }

    @Override
    public void onResumeCloudServiceSuccess() {
    }

    @Override
    public void onResumeCloudServiceFail() {
        // Same rollback as for a failed stop: the flag is set, the switch goes back to its earlier
        // position, and no stop request is sent.
        isCloudCustom = true;
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.open_cloud_failed);
    }

    @Override
    public void onRemoveCloudVideoSuccess() {
        // Closes the progress dialog opened when removal was confirmed.
        dismissDeleteingDialog();
        ToastUtil.showToast(this, R.string.remove_cloud_success);
    }

    @Override
    public void onRemoveCloudVideoFail() {
        dismissDeleteingDialog();
        // Information only: the cancel button is hidden and OK just closes the dialog.
        commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON button) {
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }

    public void showDeleteingDialog() {
        // Creates a fresh dialog on every call rather than reusing the earlier one.
        progressDeleteDialog = ProgressDialog.create(HistoryActivity.this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.cleaning_record));
        progressDeleteDialog.show();
    }

    public void dismissDeleteingDialog() {
        // Guards against a call before any dialog exists, or after it has already closed.
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFormatSDSucc() {
        // Format success and failure both end the progress dialog opened by onClickRemoveSD or
        // onClickFormatSD.
        dismissDeleteingDialog();
        ToastUtil.showToast(this, R.string.remove_sd_success);
    }

    @Override
    public void onFormatSDProgress(int i) {

    }

    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDFailure(String reason) {
        // The failure shows the same single-button information dialog as a failed cloud removal.
        dismissDeleteingDialog();
        commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON button) {
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }
}
