/*
 * Binds an account by calling the model's connectPlugAccount and reports back through
 * IBindAccview: onCombineGarvizaAcc on success, or onErrorCombineGarvizaAcc with a message on
 * failure. Results are observed on the Android main thread, so the view can be updated directly
 * from the callbacks.
 */
package com.zendanor.video.account.presenter;

import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.account.model.AccountModelImpl;
import com.zendanor.video.account.view.IBindAccview;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BindAccPresenterImpl implements IBindAccPresenter{
    private IBindAccview bindAccview;
    private AccountModelImpl accountModel;
    public BindAccPresenterImpl(IBindAccview bindAccview) {
        this.bindAccview = bindAccview;
        // Each presenter creates its own model; AccountModelImpl has no fields, so nothing is
        // shared between instances.
        this.accountModel = new AccountModelImpl();
    }

    @Override
    public void combineGarvizaAcc(int request_id, int user_type, String phone_code, String user_name, String user_pass, String app_lang, String location) {
        accountModel.connectPlugAccount(request_id, user_type, phone_code, user_name, user_pass, app_lang, location)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugConnectEmailOrPhoneResult>() {
                    @Override
                    public void call(PlugConnectEmailOrPhoneResult plugConnectEmailOrPhoneResult) {
                        // The result object is not inspected; any emitted value counts as success.
                        bindAccview.onCombineGarvizaAcc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Platform errors report their description; any other throwable reports
                        // its own message, so the view always gets an error callback.
                        if (throwable instanceof PlatformApiError) {
                            bindAccview.onErrorCombineGarvizaAcc(((PlatformApiError) throwable).getErrorDescription());

                        } else {
                            // Throwable.toString gives at least the class name when there is no
                            // message.
                            bindAccview.onErrorCombineGarvizaAcc(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                        }
                    }
                });
    }


}
