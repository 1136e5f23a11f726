/*
 * Login screen that serves as view for both LoginPresenterImpl and AccountPresenterImpl, both
 * created in onCreate with this activity. Their callbacks route the user onward: a "SUCCESS" login
 * state opens MainActivity, a device owned by another account opens DevAddByOtherActivity, a
 * device that may be the user's opens BindAccActivity for a result, and a plugin entry error
 * finishes this screen. The remaining view callbacks and the two test-button handlers have empty
 * bodies.
 */
package com.zendanor.video.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.MainActivity;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.presenter.LoginPresenterImpl;
import com.zendanor.video.account.view.IAccountView;
import com.zendanor.video.account.view.ILoginView;
import com.zendanor.video.base.context.BaseActivity;

public class LoginActivity extends BaseActivity implements ILoginView,IAccountView {

    private LoginPresenterImpl loginPresenter;

    private String mDeviceId;

    private AccountPresenterImpl accountPresenter;

    @BindView(R.id.btn_test_login)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenterImpl(this);
        // The account presenter gets a PromotionDBManager built on this activity as its context.
        accountPresenter = new AccountPresenterImpl(this, new PromotionDBManager(this));
        initThirdPlatForm();
        // Whole seconds since the epoch by integer division, e.g. 1,234,567 ms gives 1,234, then
        // cast to int.
        int otp = (int) (System.currentTimeMillis()/1000);
    }

    @OnClick(R.id.btn_test_login)
    void onClickLogin(){
    }

    @OnClick(R.id.btn_test_huawei_login)
    void onClickHuawei(){
    }



    @Override
    public void notifyloginResult(String state) {
        // The match is exact and case-sensitive; any other state does nothing, and a null state
        // throws NullPointerException.
        if (state.equals("SUCCESS")){
            // This activity is not finished, so it stays below MainActivity on the back stack.
            MainActivity.startActivity(this);
        }
    }

    @Override
    public void hideIllegalLayout() {

    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void hideloading(String deviceId) {

    }

    @Override
    public void autoLoginSuccess() {

    }


    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService) {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onDeviceShareError() {

    }

    @Override
    public void onRoleError() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onGetVelravikToken(String token) {
    }

    @Override
    public void onErrorGetVelravikToken(String msg) {

    }

    @Override
    public void onGetPlugDeviceIsMy(Device device) {
    }

    @Override
    public void onGetPlugDeviceIsOthers(String deviceOwerAcc,boolean isToHuawei) {

        // The owner account and the flag are forwarded unchanged; the flag picks which tip text
        // the next screen shows.
        DevAddByOtherActivity.startActivity(this,deviceOwerAcc,isToHuawei);
    }

    @Override
    public void onGetPlugDeviceIsShare(Device device) {

    }

    @Override
    public void onGetPlugDeviceMaybeMy(String dealerPhone) {
        // dealerPhone is not passed on; BIND_ACC_REQUEST is the request code that comes back with
        // the result in onActivityResult.
        BindAccActivity.startActivity(this,BindAccActivity.BIND_ACC_REQUEST);
    }

    @Override
    public void onReGetVelravikToken() {
    }

    @Override
    public void onErrorGetPlugDevice(String msg) {
    }

    @Override
    public void onErrorEnterPlugin() {
        // Closes the login screen when entering the plugin fails.
        finish();
    }

    @Override
    public void onFirstDeviceOffline() {

    }

    @Override
    public void onNewMessage(boolean hasNewMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including the one from BindAccActivity, are only passed on to the superclass
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void authOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void initThirdPlatForm() {
    }

}
