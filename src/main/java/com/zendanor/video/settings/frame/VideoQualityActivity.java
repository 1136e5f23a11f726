/*
 * Lets the user pick one of four video quality levels, with a check image marking the selected
 * one. The starting value comes from the "quality" intent extra, and the presenter is not asked
 * for it on open. Each click sends a fixed level to QualityPresenter and moves the check at once
 * using a separate number that falls in the same bucket. Errors show the presenter's message as a
 * toast, and a successful set shows nothing.
 */
package com.zendanor.video.settings.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.frame.presenter.QualityPresenter;
import com.zendanor.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

public class VideoQualityActivity extends BaseActivity implements IQualityView {
    private String mDeivceId;
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    Device mDevice;//当前设备
    @BindView(R.id.img_smooth)
    ImageView imgSmooth;
    @BindView(R.id.img_standard)
    ImageView imgStandard;
    @BindView(R.id.img_hd)
    ImageView imgHd;
    @BindView(R.id.img_super)
    ImageView imgSuper;
    private QualityPresenter qualityPresenter;
    /**
     * Defaults to 100 when the extra is missing, which marks super.
     */
    private int quality;

    /**
     * 点击 流畅
     */
    @OnClick(R.id.smooth_rl)
    void onClickSmooth() {
        // The check uses 10, not the 25 sent, but both fall in the 0–25 smooth bucket.
        qualityPresenter.setVideoQuality(mDevice, 25, true);
        setQualityChecked(10);
    }

    /**
     * 点击 标清
     */
    @OnClick(R.id.standard_rl)
    void onClickStandard() {
        qualityPresenter.setVideoQuality(mDevice, 50, true);
        // 38 and the 50 sent both fall in the 26–50 standard bucket.
        setQualityChecked(38);
    }

    /**
     * 点击 高清
     */
    @OnClick(R.id.hd_rl)
    void onClickHD() {
        qualityPresenter.setVideoQuality(mDevice, 75, true);
        // 60 and the 75 sent both fall in the 51–75 HD bucket.
        setQualityChecked(60);
    }

    /**
     * 点击 超清
     */
    @OnClick(R.id.super_rl)
    void onClickSuper() {
        qualityPresenter.setVideoQuality(mDevice, 89, true);
        // 80 and the 89 sent both fall in the 76–100 super bucket.
        setQualityChecked(80);
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context, String deviceId,int quality) {
        Intent intent = new Intent(context, VideoQualityActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("quality",quality);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_quality);
        ButterKnife.bind(this);

        mDeivceId = getIntent().getStringExtra("deviceId");
        quality = getIntent().getIntExtra("quality",100);
        // The check is set from the intent before the device lookup, so it does not depend on the
        // cache.
        setQualityChecked(quality);

        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);

        titleTv.setText(R.string.video_quality);
        qualityPresenter = new QualityPresenter(this);

    }

    @Override
    public void onGetQuality(int quality) {
        setQualityChecked(quality);
    }

    /**
     * Buckets are 0–25 smooth, 26–50 standard, 51–75 HD and 76–100 super; for example 50 marks
     * standard, and 51 marks HD. Values outside 0..100 change no image.
     */
    private void setQualityChecked(int quality){
        if (0 <= quality && quality <= 25) {
            imgSmooth.setVisibility(View.VISIBLE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.GONE);
        } else if (25 < quality && quality <= 50) {
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.VISIBLE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.GONE);
        } else if (50 < quality && quality <= 75) {
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.VISIBLE);
            imgSuper.setVisibility(View.GONE);
        } else if (75 < quality && quality <= 100) {
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSetQualitySuccess(int quality) {

    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(VelravikApplication.mContext, msg);
    }
}
