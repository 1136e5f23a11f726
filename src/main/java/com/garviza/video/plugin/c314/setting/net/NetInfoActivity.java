/*
 * Shows a device's network details (Wi-Fi name, quality, RSSI, IP and BSSID), each in a row made
 * of a progress bar, a value text and a reload control wrapped in a StatusText. The device id
 * comes from the launching intent. onResume asks NetInfoPresenterImpl for Wi-Fi and IP info, and
 * the answers come back through the NetInfoView callbacks below. Each row is set to state 0 when
 * its reload is clicked, 1 when a value arrives and 2 on failure.
 */
package com.garviza.video.plugin.c314.setting.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.StatusText;
import com.zendanor.video.base.context.BaseActivity;

public class NetInfoActivity extends BaseActivity implements NetInfoView {

    @BindView(R.id.wifi_name_progress)
    ProgressBar wifiBar;
    @BindView(R.id.wifi_name_tv)
    TextView wifiTv;
    @BindView(R.id.wifi_name_reload)
    TextView wifiReload;
    @BindView(R.id.wifi_quality_progress)
    ProgressBar wifiQualityBar;
    @BindView(R.id.wifi_quality_tv)
    TextView wifiQualityTv;
    @BindView(R.id.wifi_quality_reload)
    TextView wifiQualityReload;
    @BindView(R.id.rssi_progress)
    ProgressBar rssiBar;
    @BindView(R.id.rssi_reload)
    TextView rssiReload;
    @BindView(R.id.rssi_tv)
    TextView rssiTv;
    @BindView(R.id.ip_progress)
    ProgressBar ipddressBar;
    @BindView(R.id.ip_reload)
    TextView ipddressReload;
    @BindView(R.id.ip_tv)
    TextView ipTv;
    @BindView(R.id.bssid_progress)
    ProgressBar bssidBar;
    @BindView(R.id.bssid_reload)
    TextView bssidReload;
    @BindView(R.id.bssid_tv)
    TextView bssidTv;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    /**
     * Device whose details are shown; loadIntent sets it during onCreate and every presenter
     * request is passed it.
     */
    String deviceId;
    NetInfoPresenterImpl netInfoPresenter;
    private StatusText wifiStatue;
    private StatusText wifiQualityStatue;
    private StatusText rssiStatue;
    private StatusText ipAddressStatue;
    private StatusText bssidStatus;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * The name, quality and RSSI reloads all send the same Wi-Fi info request, but each one marks
     * only its own row as reloading.
     */
    @OnClick(R.id.wifi_name_reload)
    void onClickWifiReload() {
        netInfoPresenter.getDeviceWifiInfo(deviceId);
        wifiStatue.setStatusTextShow(wifiStatue, 0);
    }

    @OnClick(R.id.wifi_quality_reload)
    void onClickWifiQualityReload() {
        netInfoPresenter.getDeviceWifiInfo(deviceId);
        wifiQualityStatue.setStatusTextShow(wifiQualityStatue, 0);
    }

    @OnClick(R.id.rssi_reload)
    void onClickRssiReload() {
        netInfoPresenter.getDeviceWifiInfo(deviceId);
        rssiStatue.setStatusTextShow(rssiStatue, 0);
    }

    @OnClick(R.id.ip_reload)
    void onClickIpReload() {
        netInfoPresenter.getIpInfo(deviceId);
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 0);
    }

    @OnClick(R.id.bssid_reload)
    void onClickBssidReload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_info);
        // Binding must come before any view access: the title text and the StatusText rows below
        // use fields that stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.dev_net_info);
        loadIntent();
        // The presenter and rows are created here, before onResume and any click or callback that
        // uses them.
        netInfoPresenter = new NetInfoPresenterImpl(this);
        wifiStatue = new StatusText(wifiBar, wifiTv, wifiReload);
        wifiQualityStatue = new StatusText(wifiQualityBar, wifiQualityTv, wifiQualityReload);
        rssiStatue = new StatusText(rssiBar, rssiTv, rssiReload);
        ipAddressStatue = new StatusText(ipddressBar, ipTv, ipddressReload);
        bssidStatus = new StatusText(bssidBar, bssidTv, bssidReload);

    }

    /**
     * Starts this screen for a device, passing its id under the "deviceid" key that loadIntent
     * reads back.
     */
    public static void startActivity(Context context, String devId) {
        Intent intent = new Intent(context, NetInfoActivity.class);
        intent.putExtra("deviceid", devId);
        context.startActivity(intent);
    }

    /**
     * An empty id ends the activity. finish only schedules the close, so the method still goes on
     * and stores the id.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String id = intent.getStringExtra("deviceid");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
        this.deviceId = id;
    }

    @Override
    protected void onResume() {
        // Data is requested again each time the screen comes to the foreground, including right
        // after onCreate.
        super.onResume();
        netInfoPresenter.getDeviceWifiInfo(deviceId);
        netInfoPresenter.getIpInfo(deviceId);
    }

    @Override
    public void onGetWifiName(String wifiName) {
        wifiTv.setText(wifiName);
        wifiStatue.setStatusTextShow(wifiStatue, 1);
    }

    @Override
    public void onGetWifiQuality(int quality) {
        // The int is turned into text with a trailing space, so 72 shows as "72 ".
        wifiQualityTv.setText(quality + " ");
        wifiQualityStatue.setStatusTextShow(wifiQualityStatue, 1);
    }

    @Override
    public void onGetRSSI(int rssi) {
        rssiTv.setText(rssi + " ");
        rssiStatue.setStatusTextShow(rssiStatue, 1);
    }

    @Override
    public void onGetIp(String ip) {
        ipTv.setText(ip);
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 1);
    }

    @Override
    public void onGetBssid(String bssid) {
        bssidTv.setText(bssid);
        bssidStatus.setStatusTextShow(bssidStatus, 1);
    }

    @Override
    public void onGetWifiFail() {
        wifiStatue.setStatusTextShow(wifiStatue, 2);
        wifiQualityStatue.setStatusTextShow(wifiQualityStatue, 2);
        rssiStatue.setStatusTextShow(rssiStatue, 2);
    }

    @Override
    public void onGetIpFail() {
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
    }

    @Override
    public void onGetBssidFail() {
        bssidStatus.setStatusTextShow(bssidStatus, 2);
    }
}
