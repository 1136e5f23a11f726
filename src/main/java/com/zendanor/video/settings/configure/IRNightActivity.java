/*
 * Lets the user pick a device's IR night mode from three options: auto, on and off. The screen
 * starts from the mode that ConfigureActivity passes in the intent. Each choice is sent through
 * IRNightPresenterImpl and marked on screen at once, before any reply, and the presenter then
 * answers through onSetTRState or onError. setIRstate is the one place that draws the selection
 * dots.
 */
package com.zendanor.video.settings.configure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.model.IRNightMode;
import com.zendanor.video.settings.configure.presenter.IRNightPresenterImpl;
import com.zendanor.video.settings.configure.view.IRNightView;
import com.zendanor.video.util.ToastUtil;

public class IRNightActivity extends BaseActivity implements IRNightView{
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.img_ir_off_right)
    ImageView imgOff;
    @BindView(R.id.img_ir_on_right)
    ImageView imgOn;
    @BindView(R.id.img_ir_auto_right)
    ImageView imgAuto;
    private String deviceId;
    private IRNightPresenterImpl irNightPresenter;
    /**
     * Int form of the mode from the intent, or 0 when the extra is missing.
     */
    private int irState;

    @OnClick(R.id.ir_auto_Layout)
    void onClickAuto() {
        // The dot moves as soon as the request is sent. If the presenter then reports an error,
        // only a toast is shown and the new selection stays.
        irNightPresenter.setIRState(deviceId,IRNightMode.AUTO);
        setIRstate(IRNightMode.AUTO);
    }

    @OnClick(R.id.ir_on_Layout)
    void onClickOn() {
        irNightPresenter.setIRState(deviceId, IRNightMode.ON);
        setIRstate(IRNightMode.ON);
    }

    @OnClick(R.id.ir_off_Layout)
    void onClickOff() {
        irNightPresenter.setIRState(deviceId,IRNightMode.OFF);
        setIRstate(IRNightMode.OFF);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * The "deviceId" and "irState" extras are read back in onCreate; irState holds an
     * IRNightMode's int value.
     */
    public static void startActivity(Context context, String deviceId, int irState) {
        Intent intent = new Intent(context, IRNightActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("irState",irState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irnight);
        ButterKnife.bind(this);
        titleTv.setText(R.string.ir_night);
        irNightPresenter = new IRNightPresenterImpl(this);
        // The initial selection comes only from the passed int; no getIRState request is made
        // here.
        deviceId = getIntent().getStringExtra("deviceId");
        irState = getIntent().getIntExtra("irState",0);
        setIRstate(IRNightMode.getIRNightMode(irState));
    }

    @Override
    public void onGetIRState(IRNightMode status) {
        setIRstate(status);
    }

    @Override
    public void onSetTRState(IRNightMode status) {
        // status is not read; any successful set shows the same success toast.
        ToastUtil.showToast(getApplicationContext(), R.string.ir_set_success);
    }

    private void setIRstate(IRNightMode status) {
        // Exactly one dot is chosen for ON, OFF or AUTO. Any other value, null included, clears
        // all three.
        if (status == IRNightMode.ON) {
            imgAuto.setImageResource(R.drawable.dot_not_choose);
            imgOff.setImageResource(R.drawable.dot_not_choose);
            imgOn.setImageResource(R.drawable.dot_choose);
        } else if (status == IRNightMode.OFF) {
            imgAuto.setImageResource(R.drawable.dot_not_choose);
            imgOff.setImageResource(R.drawable.dot_choose);
            imgOn.setImageResource(R.drawable.dot_not_choose);
        } else if(status == IRNightMode.AUTO) {
            imgAuto.setImageResource(R.drawable.dot_choose);
            imgOff.setImageResource(R.drawable.dot_not_choose);
            imgOn.setImageResource(R.drawable.dot_not_choose);
        } else {
            imgAuto.setImageResource(R.drawable.dot_not_choose);
            imgOff.setImageResource(R.drawable.dot_not_choose);
            imgOn.setImageResource(R.drawable.dot_not_choose);
        }
    }
    @Override
    public void onError(String msg) {
        ToastUtil.showToast(getApplicationContext(), R.string.set_fail);
    }
}
