package com.zendanor.video.account.view;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Callbacks of linking the vendor account to the Huawei account.
 */
public interface IBindAccview extends IBaseView {
    void onCombineGarvizaAcc();

    void onErrorCombineGarvizaAcc(String msg);
}
