/*
 * Shows a device's current video quality and flip mode as text, and opens the screens that change
 * each one. The device id comes from the launching intent and is used to look up the Device in
 * DeviceCache. Each onResume asks both presenters for fresh values, which come back through
 * onGetQuality and onGetFlip. Those callbacks store the last values so the click handlers can pass
 * them on as the starting selection of the sub-screens.
 */
package com.zendanor.video.settings.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.presenter.QualityPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.zendanor.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

public class FrameSettingActivity extends BaseActivity implements IQualityView, IFlipView {
    /**
     * Read from the "deviceId" extra in onCreate and forwarded unchanged to both sub-screens.
     */
    private String mDeivceId;
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.tv_quality_value)
    TextView tvQuality;//视频质量
    @BindView(R.id.tv_flip_value)
    TextView tvFlip;//镜像翻转
    Device mDevice;//当前设备
    private QualityPresenter qualityPresenter;
    private FlipPresenter flipPresenter;
    /**
     * Stays 0 until the first onGetQuality call, so an early click opens the quality screen with
     * 0, which marks smooth there.
     */
    private int mQuality;//视频质量
    /**
     * Null until onGetFlip runs; a null passed to VideoFlipActivity matches no branch there, so
     * that screen shows no option as selected.
     */
    private FlipType mFlipType;//镜像翻转类型

    /**
     * 点击 视频质量
     */
    @OnClick(R.id.video_quality_rl)
    void onClickFrame() {
        VideoQualityActivity.startActivity(this, mDeivceId,mQuality);
    }

    /**
     * 点击 镜像翻转
     */
    @OnClick(R.id.flip_rl)
    void onClickFlip() {
        VideoFlipActivity.startActivity(this, mDeivceId,mFlipType);
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * The "deviceId" key here must match the key onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FrameSettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame_setting);
        ButterKnife.bind(this);

        mDeivceId = getIntent().getStringExtra("deviceId");
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);

        titleTv.setText(R.string.frame_set);
        qualityPresenter = new QualityPresenter(this);
        flipPresenter = new FlipPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes both labels after returning from a
        // sub-screen.
        qualityPresenter.getVideoQuality(mDevice);
        flipPresenter.getFlips(mDevice);
    }

    @Override
    public void onGetFlip(FlipType flipType) {
        mFlipType = flipType;
        // A type outside these four is still stored but leaves the label text as it was.
        if (flipType == FlipType.UPRIGHT) {
            tvFlip.setText(R.string.upright);
        } else if (flipType == FlipType.HORIZONTAL) {
            tvFlip.setText(R.string.horizontal);
        } else if (flipType == FlipType.VERTICAL) {
            tvFlip.setText(R.string.vertical);
        } else if (flipType == FlipType.TURN180) {
            tvFlip.setText(R.string.rotate_180);
        }
    }

    @Override
    public void onSetFlipSuccess() {

    }

    @Override
    public void onGetQuality(int quality) {
        mQuality = quality;
        // Buckets are 0–24 smooth, 25–49 standard, 50–74 HD and 75–100 super; for example 60 shows
        // HD. A value outside 0..100 is stored but changes no text.
        if (0 <= quality && quality < 25) {
            tvQuality.setText(R.string.smooth);
        } else if (25 <= quality && quality < 50) {
            tvQuality.setText(R.string.standard_definition);
        } else if (50 <= quality && quality < 75) {
            tvQuality.setText(R.string.hd);
        } else if (75 <= quality && quality <= 100) {
            tvQuality.setText(R.string.super_definition);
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
