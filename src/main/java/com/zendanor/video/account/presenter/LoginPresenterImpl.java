/*
 * Runs a login for ILoginView: it shows a loading indicator, calls LoginModelImpl, and then, on
 * the Android main thread, hides the indicator and reports one string through notifyloginResult.
 * That string is "SUCCESS" on success, the platform's error description for a PlatformApiError, or
 * a fixed key for any other failure.
 */
package com.zendanor.video.account.presenter;

import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.account.model.ILoginModel;
import com.zendanor.video.account.model.LoginModelImpl;
import com.zendanor.video.account.view.ILoginView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginPresenterImpl implements ILoginPresenter{
    private ILoginView loginView;
    private ILoginModel loginModel;

    public LoginPresenterImpl(ILoginView view){
        this.loginView=view;
        this.loginModel=new LoginModelImpl();
    }

    @Override
    public void verifyAccountType(String account) {

    }

    @Override
    public void login(String account, String password) {
        // Shown before subscribing; both callbacks hide it, so it clears whether the login
        // succeeds or fails.
        loginView.showloading();
        loginModel.login(account,password).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserLoginResult>() {
            @Override
            public void call(UserLoginResult userLoginResult) {
                loginView.hideloading();
                loginView.notifyloginResult("SUCCESS");

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loginView.hideloading();

                if(throwable instanceof PlatformApiError) {
                    loginView.notifyloginResult(((PlatformApiError) throwable).getErrorDescription());
                    ((PlatformApiError) throwable).getPlatformErrorCode();
                }else {
                    throwable.getMessage();
                    // Every non-platform error, whatever its cause, maps to this one fixed key, so
                    // the view cannot tell those errors apart.
                    loginView.notifyloginResult("network_error0");
                }
            }
        });
    }

    @Override
    public void getCurrentCountryCode() {

    }

}
