/*
 * Lets the user edit the device name. The screen opens with the name cached in the application
 * object, and Save checks the text and hands it to RenamePresenterImpl with the device id from the
 * launch intent. The presenter answers through the RenameView callbacks: on success the new name
 * is stored back in the application object and the screen closes, and on failure a toast shows the
 * error. If the presenter reports that its service is not bound, the activity binds it and retries
 * the same rename.
 */
package com.zendanor.video.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.rename.RenameView;
import com.zendanor.video.settings.rename.presenter.RenamePresenterImpl;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

public class DeviceNameActivity extends BaseActivity implements RenameView {

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * 保存
     */
    @OnClick(R.id.tv_save)
    void onClickSave() {
        String newName = edtRename.getText().toString();
        // Length counts UTF-16 chars, so empty text is refused, a 33-character name is refused,
        // and exactly 32 is passed on.
        if(newName.length()==0) {
            ToastUtil.showToast(this,getResources().getString(R.string.device_name_null));
            return;
        }
        if(newName.length()>32) {
            ToastUtil.showToast(this,getResources().getString(R.string.device_name_max_char));
            return;
        }
        renamePresenter.reName(deviceId,newName);
    }

    @OnClick(R.id.img_clear)
    void onClickClear() {
        edtRename.setText("");
    }

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.edt_rename)
    EditText edtRename;

    private String deviceId;

    private RenamePresenterImpl renamePresenter;

    /**
     * The id travels in the "devId" extra, which initView reads back; launching without it leaves
     * deviceId null.
     */
    public static void startActivity(Context context, String devId) {
        Intent i = new Intent(context, DeviceNameActivity.class);
        i.putExtra("devId", devId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name);
        ButterKnife.bind(this);
        renamePresenter = new RenamePresenterImpl(this);
        initView();
    }

    private void initView(){
        this.deviceId = getIntent().getStringExtra("devId");
        tvTitle.setText(R.string.device_name);
        edtRename.setText(VelravikApplication.get().getDeviceName());
        edtRename.requestFocus();
        // Puts the cursor after the last character of the prefilled name; the cached name is read
        // a second time, so a null name would throw here.
        edtRename.setSelection(VelravikApplication.get().getDeviceName().length());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRenameSucc(final String newName) {
        // runOnUiThread makes the cache update and finish happen on the main thread whichever
        // thread delivers the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VelravikApplication.get().setDeviceName(newName);
                finish();
            }
        });
    }

    @Override
    public void onRenameFail(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tips = VelravikApplication.mContext.getString(R.string.set_name_fail) + " " + error;
                ToastUtil.showToast(VelravikApplication.mContext, tips);
            }
        });

    }


    @Override
    public void onBindServiceFail() {
        HostRemoteControlManager.getInstance().bindRemoteService(this, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The retry reads the field's text at the time binding succeeds, not the text that
                // was first submitted.
                renamePresenter.reName(deviceId,edtRename.getText().toString());
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                onRenameFail("");
            }
        });
    }


}
