/*
 * Tells the user that the device was already added by another account, showing that owner in
 * masked form through AccountProtectUtil.hidePartAccount. startActivity passes the owner account
 * and a boolean flag as extras, and onCreate reads them back to choose between two tip strings.
 * The next button, the back button and the system back key all clear the activity stack through
 * ActivityStack; the more button opens OfflineSettingActivity.
 */
package com.zendanor.video.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.OfflineSettingActivity;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.AccountProtectUtil;
import com.zendanor.video.util.ActivityStack;

public class DevAddByOtherActivity extends BaseActivity {

    @BindView(R.id.tv_bind_tip)
    TextView textViewBindTip;

    String deviceOwner;
    boolean isToHuawei;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void startActivity(Context context,String ownerAccount,boolean isToHuawei){
        Intent intent = new Intent(context,DevAddByOtherActivity.class);
        intent.putExtra("ownerAccount",ownerAccount);
        intent.putExtra("isToHuawei",isToHuawei);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_add_by_other);
        ButterKnife.bind(this);
        // Null when the extra is missing, and it goes straight into hidePartAccount.
        deviceOwner = getIntent().getStringExtra("ownerAccount");
        // A missing flag reads as false and selects the add_by_other_tip_to_garviza text.
        isToHuawei = getIntent().getBooleanExtra("isToHuawei",false);

        // Both branches format the masked owner into the tip; only the string resource differs.
        if (isToHuawei){
            textViewBindTip.setText(getString(R.string.add_by_other_tip_to_huawei, AccountProtectUtil.hidePartAccount(deviceOwner)));
        }else{
            textViewBindTip.setText(getString(R.string.add_by_other_tip_to_garviza,AccountProtectUtil.hidePartAccount(deviceOwner)));
        }
    }

    @OnClick(R.id.btn_next)
    void onClicCommit(){
        // The next button ends the flow the same way as back, by clearing every activity in the
        // stack.
        ActivityStack.clearAll();
    }

    @OnClick(R.id.btn_back)
    void onClicBack(){
        ActivityStack.clearAll();
    }

    @OnClick(R.id.btn_more_cmd)
    public void onClickMoreBtn() {
        OfflineSettingActivity.startActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then the rest of the stack is cleared.
        super.onBackPressed();
        ActivityStack.clearAll();
    }
}
