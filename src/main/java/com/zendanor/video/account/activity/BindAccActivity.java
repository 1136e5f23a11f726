/*
 * Collects an account and password and asks BindAccPresenterImpl to combine the account, reporting
 * the outcome to whoever started it for a result. Two text watchers keep the next button enabled
 * only while both fields are non-empty. The presenter calls back through IBindAccview: success
 * sets RESULT_OK and finishes, failure shows a toast and leaves the screen open. The title back
 * button and the system back key both set RESULT_CANCELED and clear the whole activity stack
 * through ActivityStack.
 */
package com.zendanor.video.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.zendanor.video.account.presenter.BindAccPresenterImpl;
import com.zendanor.video.account.view.IBindAccview;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;

public class BindAccActivity extends BaseActivity implements IBindAccview {

    @BindView(R.id.et_acc)
    EditText edtAcc;

    @BindView(R.id.et_pwd)
    EditText edtPwd;

    @BindView(R.id.btn_next)
    Button btnCommit;

    private BindAccPresenterImpl bindAccPresenter;

    /**
     * Request code that LoginActivity passes to startActivity; it is a mutable static, not a
     * constant.
     */
    public static int BIND_ACC_REQUEST = 1006;

    /**
     * Takes an Activity because startActivityForResult is needed; the result comes back to that
     * activity's onActivityResult with requestCode.
     */
    public static void startActivity(Activity context,int requestCode){
        Intent intent = new Intent(context,BindAccActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_acc);
        ButterKnife.bind(this);
        bindAccPresenter = new BindAccPresenterImpl(this);
        // Must run after ButterKnife.bind, since the watchers read edtAcc, edtPwd and btnCommit.
        addEdtTextWatcher();
    }

    @OnClick(R.id.btn_back)
    void onClickTitleBack(){
        // The canceled result is set before the stack is cleared so a caller that still receives a
        // result sees RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        ActivityStack.clearAll();
    }

    @OnClick(R.id.btn_next)
    void onClickCommit(){
        // An account containing "@" is treated as e-mail (1), otherwise as phone (2)
        bindAccPresenter.combineGarvizaAcc(1, edtAcc.getText().toString().contains("@")?1:2,"86",
                edtAcc.getText().toString(),edtPwd.getText().toString(),"","");
    }

    @Override
    public void onBackPressed() {
        // Follows the same path as the title back button: canceled result, then every activity in
        // ActivityStack cleared.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        ActivityStack.clearAll();
    }

    @Override
    public void onCombineGarvizaAcc() {
        // RESULT_OK is set before finish so the starting activity receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onErrorCombineGarvizaAcc(String msg) {
        // Uses the application context for the toast; the activity stays open so the user can
        // retry.
        ToastUtil.showToast(VelravikApplication.mContext,msg);
    }

    private void addEdtTextWatcher(){
        edtAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers test both fields, so whichever field changes the button reflects
                // the pair: "a" and "" gives disabled, "a" and "b" gives enabled.
                btnCommit.setEnabled(!edtAcc.getText().toString().isEmpty()
                        && !edtPwd.getText().toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnCommit.setEnabled(!edtAcc.getText().toString().isEmpty()
                        && !edtPwd.getText().toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
