/*
 * Shows one device's information page: owner, id, serial, manufacturer, product type, firmware,
 * IP, MAC and SDK version. The static startActivity passes the device id in the intent. onCreate
 * binds views, wraps each row that loads later (its progress bar, text and reload button) in a
 * StatusText, and builds the presenter. Each onResume fetches the device from DeviceCache again
 * and, if it is found, asks the presenter for product, firmware and network info. Results arrive
 * through the SettingProductView callbacks, which fill the text and set the row's status; the
 * reload buttons repeat one request each.
 */
package com.zendanor.video.settings.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.StatusText;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.product.model.SettingProductModelImpl;
import com.zendanor.video.settings.product.presenter.SettingIotProductPresenter;
import com.zendanor.video.settings.product.presenter.SettingIotProductPresenterImpl;

public class SettingProductActivity extends BaseActivity implements SettingProductView {

    /**
     * Intent extra key under which startActivity stores the device id and loadIntent reads it
     * back.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    @BindView(R.id.velravik_setting_iot_product_owner_tv)
    TextView ownerTv;
    @BindView(R.id.velravik_setting_iot_product_deviceid)
    TextView deviceIdTv;
    @BindView(R.id.velravik_setting_iot_product_sn)
    TextView SnTv;
    @BindView(R.id.velravik_setting_iot_product_producer)
    TextView producerTv;
    @BindView(R.id.velravik_setting_iot_product_product_type)
    TextView productTypeTv;
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    @BindView(R.id.tv_ipaddress)
    TextView tvIp;
    @BindView(R.id.tv_macaddress)
    TextView tvMac;
    @BindView(R.id.tv_sdk_version)
    TextView tvSDKVersion;

    @BindView(R.id.product_producer_progress)
    ProgressBar productProduceBar;
    @BindView(R.id.product_producer_reload)
    TextView productProduceReload;
    /**
     * Groups productProduceBar, producerTv and productProduceReload so that one setStatusTextShow
     * call switches the manufacturer row's state; it is built in onCreate, after binding.
     */
    private StatusText productProduceStatue;

    @BindView(R.id.product_type_progress)
    ProgressBar productTypeBar;
    @BindView(R.id.product_type_reload)
    TextView productTypeReload;
    private StatusText produceTypeStatue;

    @BindView(R.id.firmware_version_progress)
    ProgressBar firmwareBar;
    @BindView(R.id.firmware_reload)
    TextView firmwareReload;
    private StatusText firmwareStatue;

    @BindView(R.id.ip_rl)
    RelativeLayout iprl;
    @BindView(R.id.ip_progress)
    ProgressBar ipddressBar;
    @BindView(R.id.ipaddress_reload)
    TextView ipddressReload;
    private StatusText ipAddressStatue;

    @BindView(R.id.velravik_setting_iot_product_sn_rl)
    RelativeLayout SnProduct;

    /**
     * Does nothing until onResume has found the device in the cache. loadInfos is the request
     * behind both the manufacturer and product type rows, so this handler and onProduceTypeReload
     * repeat the same call. Code 0 is the code every reload handler passes to its row after
     * starting a request.
     */
    @OnClick(R.id.product_producer_reload)
    void onProduceReload() {
        if (device != null) {
            mPresenter.loadInfos(mDeviceId);
            productProduceStatue.setStatusTextShow(productProduceStatue, 0);
        }
    }

    @OnClick(R.id.product_type_reload)
    void onProduceTypeReload() {
        if (device != null) {
            mPresenter.loadInfos(mDeviceId);
            produceTypeStatue.setStatusTextShow(produceTypeStatue, 0);
        }
    }


    /**
     * Re-runs checkFirmwave; its result lands in onFirmwaveInfo or onFirmwaveFailed.
     */
    @OnClick(R.id.firmware_reload)
    void onFirmwareReload() {
        if (device != null) {
            mPresenter.checkFirmwave(mDeviceId);
            firmwareStatue.setStatusTextShow(firmwareStatue, 0);
        }
    }

    /**
     * Re-runs loadNetInfo; its result lands in onGetIpAddress or onGetIpFailed.
     */
    @OnClick(R.id.ipaddress_reload)
    void onIpReload() {
        if (device != null) {
            mPresenter.loadNetInfo(mDeviceId);
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 0);
        }
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    private String mDeviceId;
    /**
     * Null until onResume finds the device in DeviceCache, and refreshed on every resume; the
     * reload handlers test it so they only send requests for a known device.
     */
    private Device device;

    SettingIotProductPresenter mPresenter;

    /**
     * Callers pass the id of a device held in DeviceCache; onResume looks the device up there by
     * this id.
     */
    public static void startActivity(Context context, String deviceID) {
        Intent intent = new Intent();
        intent.setClass(context, SettingProductActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_iot_product);
        // Must run before the StatusText wrappers are built, since it fills the bar, text and
        // reload fields they take.
        ButterKnife.bind(this);
        productProduceStatue = new StatusText(productProduceBar, producerTv, productProduceReload);
        produceTypeStatue = new StatusText(productTypeBar, productTypeTv, productTypeReload);
        firmwareStatue = new StatusText(firmwareBar, tvFirmwareVersion, firmwareReload);
        ipAddressStatue = new StatusText(ipddressBar, tvIp, ipddressReload);
        loadIntent();

        initView();

        // Built here, before the first onResume makes its requests, with a model and this activity
        // as the view it reports to.
        mPresenter = new SettingIotProductPresenterImpl(new SettingProductModelImpl(), this);

    }

    private void initView() {
        titleTv.setText(R.string.dev_info);
        // Passes code 1, the code the success callbacks use, to the manufacturer row from the
        // start; onResume's not-found branch leaves this row untouched.
        productProduceStatue.setStatusTextShow(productProduceStatue, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume, so returning to the screen reloads every row from the cached
        // device's current state.
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            //若设备不存在，设置状态为失败
            produceTypeStatue.setStatusTextShow(produceTypeStatue, 2);
            firmwareStatue.setStatusTextShow(firmwareStatue, 2);
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
            // Leaves device null, so the reload buttons do nothing until a later resume finds the
            // device.
            return;
        }
        // Shared devices show the owner's alias stored on the device; otherwise the signed-in user
        // of this app is shown as owner.
        ownerTv.setText(DeviceHelper.isShareDevice(device) ? device.getOwnerAlias() : VelravikApplication.get().getUsername());
        LogUtil.e("lll","sn :"+device.getSn());
        mPresenter.loadInfos(mDeviceId);
        mPresenter.checkFirmwave(mDeviceId);
        mPresenter.loadNetInfo(mDeviceId);
        // MAC and SDK version come from the application object rather than a request, so they have
        // no status row.
        tvMac.setText(VelravikApplication.get().getMac());
        tvSDKVersion.setText(VelravikApplication.get().getSdkVersion());

    }


    /**
     * Reads the id written by startActivity; mDeviceId stays null if the extra is absent.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        } else {
            finish();
        }
    }

    @Override
    public void onGetOwner(String owerAccount) {

    }


    @Override
    public void onGetDeviceId(String deviceID) {
        deviceIdTv.setText(deviceID);
    }

    @Override
    public void onGetProducer(String producer) {
        producerTv.setText(getResources().getString(R.string.manufacturer_company));
        productProduceStatue.setStatusTextShow(productProduceStatue, 1);
    }

    @Override
    public void onGetSn(String sn) {
        LogUtil.e("lll","sn :"+sn);
        // Hides the serial row when the value is empty or the same as the device id, since it
        // would only repeat deviceIdTv. The text is set either way.
        if(sn.isEmpty() || sn.equals(mDeviceId)){
            SnProduct.setVisibility(View.GONE);
            SnTv.setVisibility(View.GONE);
        }else{
            SnProduct.setVisibility(View.VISIBLE);
            SnTv.setVisibility(View.VISIBLE);
        }
        SnTv.setText(sn);
    }

    @Override
    public void onGetProductType(String productType) {
        productTypeTv.setText(productType);
        produceTypeStatue.setStatusTextShow(produceTypeStatue, 1);
    }

    @Override
    public void onFirmwaveInfo(String deviceRomCurVer) {
        // cur_rom_ver is a format string that takes the version as its argument.
        tvFirmwareVersion.setText(getString(R.string.cur_rom_ver,deviceRomCurVer));
        firmwareStatue.setStatusTextShow(firmwareStatue, 1);
        if(compareVersion(deviceRomCurVer, "1.0.0.212")>=0){
            iprl.setVisibility(View.GONE);
        }
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            if (x.matches("\\d+") && y.matches("\\d+")) {
                int c = new BigInteger(x).compareTo(new BigInteger(y));
                if (c != 0) {
                    return c;
                }
            } else if (!x.equals(y)) {
                return x.compareTo(y);
            }
        }
        return 0;
    }

    @Override
    public void onGetIpAddress(String ip) {
        tvIp.setText(ip);
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 1);
    }

    /**
     * Failure callbacks pass code 2 to their own row; this one touches only the product type row.
     */
    @Override
    public void onGetProductFailed() {
        produceTypeStatue.setStatusTextShow(produceTypeStatue, 2);
    }

    @Override
    public void onFirmwaveFailed() {
        firmwareStatue.setStatusTextShow(firmwareStatue, 2);
    }

    @Override
    public void onGetIpFailed() {
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
    }


}
