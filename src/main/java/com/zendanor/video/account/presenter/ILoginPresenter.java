/*
 * Declares the login screen's actions: an account type check, login, and a current country code
 * lookup.
 */
package com.zendanor.video.account.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter{
    void verifyAccountType(String account);

    void login(String account, String password);

    void getCurrentCountryCode();
}
