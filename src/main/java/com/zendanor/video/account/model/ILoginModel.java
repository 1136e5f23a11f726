/*
 * Declares the single login call, which emits the SDK's login result or an error.
 */
package com.zendanor.video.account.model;

import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.zendanor.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ILoginModel extends IBaseModel {
    Observable<UserLoginResult> login(String account, String password);
}
