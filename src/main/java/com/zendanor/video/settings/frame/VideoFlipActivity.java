/*
 * Lets the user pick one of four flip modes for a device, with a check image marking the selected
 * one. The starting selection comes from the "flipType" intent extra, and onCreate does not ask
 * the presenter for it. Each row click sends the new mode through FlipPresenter and moves the
 * check mark at once, without waiting for a reply. A success reply shows a toast, and an error
 * shows the presenter's message.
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
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.zendanor.video.util.ToastUtil;

public class VideoFlipActivity extends BaseActivity implements IFlipView {
    private String mDeivceId;
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    Device mDevice;//当前设备
    @BindView(R.id.img_upright)
    ImageView imgUpright;
    @BindView(R.id.img_horizontal)
    ImageView imgHorizontal;
    @BindView(R.id.img_vertical)
    ImageView imgVertical;
    @BindView(R.id.img_rotate_180)
    ImageView imgRotate;
    private FlipPresenter flipPresenter;
    /**
     * Holds the value from the intent only, because clicks do not update it.
     */
    FlipType mFlipType;

    /**
     * 点击 正向图像
     */
    @OnClick(R.id.upright_rl)
    void onClickUpright() {
        // The check moves before the presenter answers, and onError only shows a toast, so after a
        // failure the check stays on the chosen option.
        flipPresenter.setFlip(mDevice, FlipType.UPRIGHT);
        setFlipChecked(FlipType.UPRIGHT);
    }

    /**
     * 点击 镜像翻转
     */
    @OnClick(R.id.horizontal_rl)
    void onClickHorizontal() {
        flipPresenter.setFlip(mDevice, FlipType.HORIZONTAL);
        setFlipChecked(FlipType.HORIZONTAL);
    }

    /**
     * 点击 翻转
     */
    @OnClick(R.id.vertical_rl)
    void onClickVertical() {
        flipPresenter.setFlip(mDevice, FlipType.VERTICAL);
        setFlipChecked(FlipType.VERTICAL);
    }

    /**
     * 点击 旋转180°
     */
    @OnClick(R.id.rotate_180_rl)
    void onClickRatate() {
        flipPresenter.setFlip(mDevice, FlipType.TURN180);
        setFlipChecked(FlipType.TURN180);
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * FlipType is passed as a Serializable extra and may be null.
     */
    public static void startActivity(Context context, String deviceId,FlipType flipType) {
        Intent intent = new Intent(context, VideoFlipActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("flipType",flipType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_flip);
        ButterKnife.bind(this);

        mDeivceId = getIntent().getStringExtra("deviceId");
        // This is null when the extra is absent, and setFlipChecked then leaves every image in its
        // layout state.
        mFlipType = (FlipType)getIntent().getSerializableExtra("flipType");
        setFlipChecked(mFlipType);

        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);

        titleTv.setText(R.string.change_screen_view);
        flipPresenter = new FlipPresenter(this);

    }

    /**
     * Re-marks the selection with the same rule as the clicks.
     */
    @Override
    public void onGetFlip(FlipType flipType) {
        setFlipChecked(flipType);
    }

    /**
     * Each of the four types shows exactly one check image and hides the other three; null or any
     * other value changes nothing.
     */
    private void setFlipChecked(FlipType flipType){
        if (flipType == FlipType.UPRIGHT) {
            imgUpright.setVisibility(View.VISIBLE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.HORIZONTAL) {
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.VISIBLE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.VERTICAL) {
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.TURN180) {
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSetFlipSuccess() {
        // Toasts use the application context rather than this activity.
        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_flip_success);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(VelravikApplication.mContext, msg);
    }
}
