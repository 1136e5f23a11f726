/*
 * Hosts one device's message list and a title-bar edit mode. onCreate reaches onGetVelravikToken
 * by one of two routes. With a cached user token it calls it at once with the application's
 * third-cloud token. Without one, initAccount first fetches a code from the smart-home host and
 * hands it to the presenter. onGetVelravikToken asks the presenter about the device, and the
 * IAccountView callback that answers decides the outcome: ownership shows the list, another owner
 * or a possible own device opens a different screen, and an entry error closes the activity.
 * isEditing is shared by the two title-bar handlers and pushed to the fragment, while
 * setEditSelectedNums rewrites the title with a selection count.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.zendanor.video.account.activity.BindAccActivity;
import com.zendanor.video.account.activity.DevAddByOtherActivity;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.view.IAccountView;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.ConstantValue;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the message list for one device, taken from the "uuid" extra. It checks who owns the
 * device, with no cached user token first getting a platform token through the smart-home host.
 * Only then is the list fragment added.
 */
public class MessageNotifyActivity extends BaseActivity implements IAccountView {
    /**
     * Lowercased form of the uuid extra, e.g. "AB12" becomes "ab12". It stays null when the extra
     * is missing or empty, and hideloading may later overwrite it.
     */
    String deviceId;
    /**
     * Device list sent to getPlugDeviceInfo. Each onGetVelravikToken call appends one entry, and
     * nothing in this class removes any.
     */
    private List<PlugDevInfo> devInfos = new ArrayList<>();
    @BindView(R.id.img_titlebar_left)
    ImageView msgBack;
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.txt_title_right)
    TextView msgEditTxt;
    /**
     * True while the title bar is in selection mode; only onClickEdit flips it.
     */
    private boolean isEditing = false;

    private AccountPresenterImpl accountPresenter;
    private String huaweiToken;
    private String huaweiOpenid;
    private String huaweiNickname;
    private String huaweiTokenAndNameAndOpenid;
    /**
     * Null until onGetPlugDeviceIsMy runs initFragment, so edit toggles made before then change
     * only the title bar.
     */
    MessageNotifyFragment messageFragment;

    /**
     * Puts the id under "uuid", the key onCreate reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, MessageNotifyActivity.class);
        intent.putExtra("uuid", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify);
        ButterKnife.bind(this);
        msgTitle.setText(R.string.message_notify_title);
        msgEditTxt.setText(getResources().getString(R.string.delete_device_msg_edit));
        msgEditTxt.setVisibility(View.VISIBLE);
        // Created before either route below, since both of them end in presenter calls.
        accountPresenter = new AccountPresenterImpl(this, new PromotionDBManager(this));
        String ud = getIntent().getStringExtra("uuid");
        if(!TextUtils.isEmpty(ud)) {
            deviceId = ud.toLowerCase();
        }
        if (!TextUtils.isEmpty(deviceId)) {
            // An empty cached token means the account is not logged in here. Either way the
            // platform's device info then tells the camera and the user's relation to it, and the
            // fragment appears only after onGetPlugDeviceIsMy.
            if (TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
                initAccount();
            } else {
                // Skips the host round trip and the 300 ms delay that initAccount adds.
                onGetVelravikToken(VelravikApplication.get().getThirdCloudToken());
            }
        }else {
            // Without an id the activity stays open with an empty container and only this toast.
            ToastUtil.showToast(this, "未获取到设备ID");
        }
    }

    /**
     * replace drops any fragment already in the container, such as one restored from saved state,
     * so only one list is shown. The commit may run after the activity saves its state; a
     * recreated activity repeats the ownership check and adds the list again.
     */
    private void initFragment() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets the same lowercased deviceId that the ownership check used.
        messageFragment = MessageNotifyFragment.newInstance(deviceId);
        mFragmentTransaction.replace(R.id.fragment_wrap_message, messageFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        // While editing, back first leaves edit mode through onClickEdit instead of closing the
        // screen.
        if(isEditing){
            onClickEdit();
        }else {
            onBackPressed();
        }
    }

    /**
     * Toggles edit mode, and every title-bar change reads the old isEditing. Entering edit shows
     * the done text, hides the back arrow and sets the title to the selected text, then "0", then
     * the item text. Leaving restores the edit text, the arrow and the plain title.
     */
    @OnClick(R.id.txt_title_right)
    public void onClickEdit() {
        String txt;
        if(isEditing){
            txt = getResources().getString(R.string.delete_device_msg_edit);
        }else {
            txt = getResources().getString(R.string.done);
        }

        msgTitle.setText(isEditing? getString(R.string.message_notify_title) : getString(R.string.selected) +"0" + getString(R.string.item));
        msgBack.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        msgEditTxt.setText(txt);
        // Flipped before the fragment is told, so editDeviceMsg receives the new state, which is
        // true when entering edit.
        isEditing =  !isEditing;

        if(messageFragment != null){
            messageFragment.editDeviceMsg(isEditing);
        }
    }

    /**
     * Replaces the title with a count, e.g. 3 gives the selected text, then "3", then the item
     * text. It does not check isEditing.
     */
    public void setEditSelectedNums(int selectedSize) {
        msgTitle.setText(getString(R.string.selected)  + selectedSize + getString(R.string.item));
    }

    /**
     * Asks the host for a code 300 ms after being called, on the thread that created the Handler.
     * On success the second callback argument goes to getVelravikToken with account type 7 in code
     * mode. Any failure closes the activity.
     */
    private void initAccount() {
        // A Handler built with no arguments uses the calling thread's looper, which is the main
        // thread when called from onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).getHmsCode(new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LogUtil.e("plugin-push", "gethmscode success   s1: " + data);
                        LogUtil.e("getHmsCode", " MessageNotifyActivity  init huawei code");
                        LogUtil.s("getHmsCode", " MessageNotifyActivity  init huawei code");
                        LogUtil.e("getHmsCode", "MessageNotifyActivity  init huaweiPlatform start");
                        accountPresenter.getVelravikToken(1, AccountType.HUAWEI,
                                msg,0,0,"","",
                                VelravikApplication.get().getDeviceId_2(), ThirdMode.CODE.getType());
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        LogUtil.e("getHmsCode", " MessageNotifyActivity init huaweiPlatform start");
                        LogUtil.s("getHmsCode", " MessageNotifyActivity init huaweiPlatform start");
                        // Code -1000 only adds logging; both branches close the activity.
                        if (code == -1000) {
                            LogUtil.e("getHmsCode", "MessageNotifyActivity  init huaweiPlatform start not support code");
                            LogUtil.s("getHmsCode", "MessageNotifyActivity  init huaweiPlatform start not support code");
                            finish();
                        }else {
                            finish();
                        }
                    }
                }, "HUAWEI_APP_ID");

            }
        }, 300);
    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading(String mDevId) {
        // A non-null id other than "error" replaces deviceId, so later presenter calls and
        // initFragment use it. A null mDevId would throw on equals.
        if (!mDevId.equals("error")) {
            deviceId = mDevId;
        }
    }

    /**
     * Builds one main-device entry around deviceId, with empty name, role and cloud id fields. It
     * then asks the presenter about the device, passing the given token and the application's
     * stored device name, role and host device id. Whichever onGetPlugDevice callback follows
     * decides whether the list appears.
     */
    @Override
    public void onGetVelravikToken(String third_cloud_token) {
        PlugDevInfo plugDevInfo = new PlugDevInfo();
        plugDevInfo.setLike_name("");
        plugDevInfo.setTrd_cloud_role("");
        plugDevInfo.setTrd_cloud_devid("");
        plugDevInfo.setDevice_id(deviceId);
        plugDevInfo.setMain_device(1);
        devInfos.add(plugDevInfo);
        accountPresenter.getPlugDeviceInfo(1, deviceId, VelravikApplication.get().getDeviceName(), 2, third_cloud_token,
                MetaDataUtil.getHuaweiAuthAppid(this), VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), huaweiOpenid, devInfos);
    }

    /**
     * Token errors get no handling here, and the screen stays without a list.
     */
    @Override
    public void onErrorGetVelravikToken(String errorMessage) {

    }

    @Override
    public void onReGetVelravikToken() {

    }

    /**
     * The device belongs to the current account, so its role is the owner's and only now is the
     * message list shown.
     */
    @Override
    public void onGetPlugDeviceIsMy(Device device) {
        // Set before initFragment creates the fragment.
        VelravikApplication.get().setRole(ConstantValue.OWNER);
        initFragment();
    }

    @Override
    public void onErrorGetPlugDevice(String errorMessage) {

    }

    @Override
    public void onErrorEnterPlugin() {
        // Entry errors close the screen.
        finish();
    }

    @Override
    public void onGetPlugDeviceIsOthers(String deviceOwerAcc, boolean flag) {
        // This activity is not finished; it stays beneath the opened screen without a list.
        DevAddByOtherActivity.startActivity(this, deviceOwerAcc, flag);
    }

    /**
     * Shared devices get no list.
     */
    @Override
    public void onGetPlugDeviceIsShare(Device device) {

    }

    @Override
    public void onGetPlugDeviceMaybeMy(String deviceOwerAcc) {
        // Opens the binding screen with the BIND_ACC_REQUEST constant; the owner account argument
        // is not used.
        BindAccActivity.startActivity(this, BindAccActivity.BIND_ACC_REQUEST);
    }

    /**
     * This and the remaining IAccountView callbacks do nothing in this screen.
     */
    @Override
    public void onFirstDeviceOffline() {

    }

    @Override
    public void autoLoginSuccess() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onNewMessage(boolean seeable) {

    }

    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService) {

    }

    @Override
    public void onDeviceShareError() {

    }

    @Override
    public void onRoleError() {

    }

    @Override
    public void onNetError() {

    }
}
