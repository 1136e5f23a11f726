/*
 * Loads a device channel's recording plans through the model, chooses which plan the view
 * displays, and writes plan changes back to the device through the SDK. loadPlans shows the first
 * open plan and switches off any further open plans on the device through modifyPlanNot.
 * modifyPlan sends a user's change with loading and result feedback. SDK results are moved to the
 * main thread before the shared view is touched, and the callbacks check the view for null before
 * use.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import com.garviza.video.plugin.c314.setting.sd_manage.SdManageView;
import com.garviza.video.plugin.c314.setting.sd_manage.model.SdManageModel;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SdManagePresenterImpl implements SdManagePresenter {

    SdManageModel model;
    SdManageView view;

    public SdManagePresenterImpl(SdManageModel model, SdManageView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Function :加载录像计划
     */
    @Override
    public void loadPlans(final String deviceId, final int chanNo) {

        view.showLoading();

        // Results are observed on the main thread so the view callbacks below run on the UI
        // thread.
        model.getRecordPlan(deviceId, chanNo).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRecordPlanResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(GetRecordPlanResponse getRecordPlanResponse) {
                        if (view != null) {
                            view.hideLoading();
                            if (getRecordPlanResponse != null) {
                                int num = 0;
                                // A zero count skips everything here, so the loading indicator is
                                // hidden but the view gets neither a plan nor the empty callback;
                                // the loop itself walks the list size, not the count.
                                if (getRecordPlanResponse.getRec_plans_count() > 0) {
                                    for (int i = 0; i < getRecordPlanResponse.getRec_plans().size(); i++) {
                                        RecordPlan plan;
                                        //保证最多只能有一个开启的计划显示
                                        if (getRecordPlanResponse.getRec_plans().get(i).isStatus_open()) {
                                            // num counts the open plans seen so far: for plans [A
                                            // closed, B open, C open], B is shown and C is
                                            // switched off and sent back to the device.
                                            if (num == 0) {
                                                num++;
                                                view.onGetRecordPlans(getRecordPlanResponse.getRec_plans().get(i));
                                            }else{
                                                //关闭多余的计划，并同步到设备
                                                plan = getRecordPlanResponse.getRec_plans().get(i);
                                                plan.setStatus_open(false);
                                                // This write shows no loading indicator and reports
                                                // neither success nor failure to the view.
                                                modifyPlanNot(deviceId,plan,chanNo);
                                            }
                                        }
                                    }
                                    //如果不存在开启的计划，默认显示第一个
                                    if (num == 0) {
                                        // With no open plan the first plan is shown even though it
                                        // is closed; get(0) is reached only after a positive
                                        // count.
                                        view.onGetRecordPlans(getRecordPlanResponse.getRec_plans().get(0));
                                    }

                                }
                            } else {
                                // Only a null response reaches onGetEmpty.
                                view.onGetEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Function :将前两个计划合并为一个
     */
    private List<RecordPlan> sortRecordPlan(List<RecordPlan> recordPlans) {

        // For two or more plans, returns a new one-element list whose plan runs from the first
        // plan's start to the second plan's end and copies the record number, open flag and week
        // from the first; for example 08:00–12:00 and 13:00–18:00 give 08:00–18:00, and plans
        // beyond the second are dropped. Zero or one plan returns the input list itself.
        List<RecordPlan> recordPlanslist = new ArrayList<RecordPlan>();
        RecordPlan recordPlan = new RecordPlan();

        if (recordPlans.isEmpty() || recordPlans.size() <= 1) {
            return recordPlans;
        }

        recordPlan.setStart_time(recordPlans.get(0).getStart_time());
        recordPlan.setEnd_time(recordPlans.get(1).getEnd_time());
        recordPlan.setRecord_no(recordPlans.get(0).getRecord_no());
        recordPlan.setStatus_open(recordPlans.get(0).isStatus_open());
        recordPlan.setWeek(recordPlans.get(0).getWeek());
        recordPlanslist.add(recordPlan);
        return recordPlanslist;
    }

    @Override
    public void modifyPlan(String deviceId, RecordPlan recordPlan, int chanNo) {

        // An unknown device returns before showLoading, so the view gets no feedback at all.
        Device device = model.getDevice(deviceId);
        if (device == null) {
            return;
        }
        view.showLoading();
        //设置计划
        SetRecordPlanRequest recordPlanRequest = new SetRecordPlanRequest();
        recordPlanRequest.setCh_no(chanNo);
        recordPlanRequest.setRecordPlan(recordPlan);
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), recordPlanRequest).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            // Any emitted response counts as success; only an error from the SDK
                            // stream reaches showError.
                            view.onModifyPlanSucc();
                        }
                    }
                });
    }

    /**
     * Sends the same request as modifyPlan but with empty callbacks, so it shows no loading and
     * the view never learns the outcome; loadPlans uses it to switch off surplus open plans.
     */
    public void modifyPlanNot(String deviceId, RecordPlan recordPlan, int chanNo) {

        Device device = model.getDevice(deviceId);
        if (device == null) {
            return;
        }
        //设置计划
        SetRecordPlanRequest recordPlanRequest = new SetRecordPlanRequest();
        recordPlanRequest.setCh_no(chanNo);
        recordPlanRequest.setRecordPlan(recordPlan);
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), recordPlanRequest).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {

                    }
                });
    }
}
