/*
 * Callbacks through which the plan presenter reports loading, errors, a loaded plan, a successful
 * change or an empty result.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdManageView {
    void showLoading();
    void hideLoading();
    void showError(String err);
    void onGetRecordPlans(RecordPlan planList);
    void onModifyPlanSucc();
    void onGetEmpty();
}
