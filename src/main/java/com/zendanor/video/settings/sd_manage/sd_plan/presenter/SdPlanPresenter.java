/*
 * One call applies a RecordPlan to channel chNo of the device deviceId.
 */
package com.zendanor.video.settings.sd_manage.sd_plan.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.sdk.device.bean.RecordPlan;

/**
 * Saves an SD recording plan.
 */
public interface SdPlanPresenter extends IBasePresenter {
    void setRecPlan(String deviceId,int chNo, RecordPlan plan);
}
