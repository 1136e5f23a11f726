/*
 * Declares the one account-binding action, which BindAccPresenterImpl forwards unchanged to the
 * model's connectPlugAccount.
 */
package com.zendanor.video.account.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface IBindAccPresenter extends IBasePresenter{
    void combineGarvizaAcc(int request_id, int user_type, String phone_code, String user_name, String user_pass, String app_lang, String location);

}
