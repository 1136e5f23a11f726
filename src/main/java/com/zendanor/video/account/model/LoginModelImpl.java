/*
 * Logs in through the SDK account service, choosing the account type from the account text.
 */
package com.zendanor.video.account.model;

import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class LoginModelImpl implements ILoginModel{

    @Override
    public Observable<UserLoginResult> login(String account, String password) {
        return AccountService.getService().login(1,account, password, account.contains("@") ? UserType.EMAIL:UserType.PHONE,"","",null, LoginDetect.CLOSE,"");
    }
}
