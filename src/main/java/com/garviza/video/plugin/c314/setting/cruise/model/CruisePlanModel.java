/*
 * Carries the cruise plans read from a device together with the count the device reported. The
 * count is stored separately and is never checked against the array length.
 */
package com.garviza.video.plugin.c314.setting.cruise.model;

import com.velravik.sdk.device.bean.CruisePlan;

/**
 * description 巡航计划实体类型
 */

public class CruisePlanModel {

    private int Cr_plans_count;// 巡航计划数量
    private CruisePlan[] cr_plans;//巡航计划

    public CruisePlanModel() {
    }

    /**
     * Stores the array reference as given.
     */
    public CruisePlanModel(int cr_plans_count, CruisePlan[] cr_plans) {
        Cr_plans_count = cr_plans_count;
        this.cr_plans = cr_plans;
    }

    public int getCr_plans_count() {
        return Cr_plans_count;
    }

    public void setCr_plans_count(int cr_plans_count) {
        Cr_plans_count = cr_plans_count;
    }

    public CruisePlan[] getCr_plans() {
        return cr_plans;
    }

    public void setCr_plans(CruisePlan[] cr_plans) {
        this.cr_plans = cr_plans;
    }
}
