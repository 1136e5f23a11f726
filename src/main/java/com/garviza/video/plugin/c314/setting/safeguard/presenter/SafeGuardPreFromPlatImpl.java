/*
 * Manages a device's safe guard plans through the push status service and reports them to a view.
 * Fetching plans gives the first open plan a type code from 0 to 4, based on its day flags, start
 * time and keep time. The same fetch also switches off or deletes every later open plan, so a
 * single read also changes the stored plans. Setting a plan either only enables plan number 1, or
 * first disables plan 1 and then stores the new plan. All service results are observed on the
 * Android main thread, and the two helper methods report only failures.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardFromPlatView;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.velravik.sdk.platform.service.PushStatusService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * This is class is used for setting safe guard by accessing plat
 */
public class SafeGuardPreFromPlatImpl implements SafeGuardPlatPresenter {
    /**
     * The target of every callback, shared by the fetch, set and helper methods.
     */
    private SafeGuardFromPlatView safeGuardView;

    public SafeGuardPreFromPlatImpl(SafeGuardFromPlatView safeGuardView) {
        this.safeGuardView = safeGuardView;
    }

    /**
     * 获取布防计划
     *
     * @param channelNo
     * @param device
     * 只显示第一个已开启的计划，其余已开启的计划会被关闭或删除
     */
    @Override
    public void obtainSafeGuardDetail(int channelNo, final Device device) {
        // All plan decisions happen in the success handler below. A failed fetch only reports the
        // throwable's message through onGetError.
        PushStatusService.getInstance().getSafeGuardPlan(1, device.getDeviceId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetSafeGuardPlanResult>() {
            @Override
            public void call(GetSafeGuardPlanResult getSafeGuardPlanResult) {
                // Counts the open plans already reported. It only ever reaches 1, which marks the
                // first open plan as the one sent to the view. Each open plan after it is switched
                // off or deleted.
                int reportedPlans = 0;
                for (int i = 0; i < getSafeGuardPlanResult.getSafeGuardPlanArray().length; i++) {
                    // The main switch is checked once per plan. When it is off, no plan is
                    // reported, switched off or deleted, and the view gets no callback. The same
                    // happens with an empty plan array or one that has no open plan.
                    if (getSafeGuardPlanResult.isMainSwitchOpen()) {
                        // 如果计划开关打开
                        if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getOpenStatus()) {
                            if (reportedPlans == 0) {
                                reportedPlans++;
                                int total = 0;
                                // Counts how many of the seven day flags are set, so
                                // getPlanExistOfDays must hold at least seven entries.
                                for (int day = 0; day < 7; day++) {
                                    if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getPlanExistOfDays()[day]) {
                                        total++;
                                    }
                                }
                                // Only a plan active on all seven days can get one of the preset
                                // types 0, 1 or 2. A plan with no days set gets 4, and any partial
                                // week gets 3. Start and keep times are matched as exact strings,
                                // in either hour:minute or hour:minute:second form. Example: every
                                // day, start "08:00:00", keep "18:30" gives type 1, while the same
                                // plan with keep "18:00" gives 3.
                                if (total == 7) {
                                    // 根据开始时间和持续时间判断计划类型
                                    if ((getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("00:00")
                                            || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("00:00:00"))
                                            && (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("24:00")
                                            || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("24:00:00"))) {
                                        // 全天布防
                                        // 计划类型（
                                        // ‘Plan_all_day’;//全天布防 ；0 ，
                                        // ‘Plan_daily’;//朝九晚五 ；1,
                                        // ‘Plan_night’;//居家晚安 ；2 ，
                                        // ‘Plan_user’;//用户自定义布防 ；3）
                                        safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 0);

                                    } else if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("08:00")
                                            || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("08:00:00")) {
                                        // A start of 08:00 with any keep time other than 18:30
                                        // falls back to the custom type 3. Likewise, a 00:00 start
                                        // whose keep time is not 24:00 matches none of the preset
                                        // starts and ends up as 3.
                                        if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("18:30")
                                                || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("18:30:00")) {
                                            // 朝九晚五
                                            safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 1);
                                        } else {
                                            // 其他情况 -- 用户自定义
                                            safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 3);
                                        }
                                    } else if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("20:00")
                                            || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("20:00:00")) {
                                        // A 20:00 start counts as type 2 only when paired with a
                                        // 06:30 keep time. Any other keep time gives 3.
                                        if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("06:30")
                                                || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("06:30:00")) {
                                            // 夜晚布防
                                            safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 2);
                                        } else {
                                            // 其他情况 -- 用户自定义
                                            safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 3);
                                        }
                                    } else {
                                        // 其他情况 -- 用户自定义
                                        safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 3);
                                    }
                                } else if (total == 0) {
                                    // 一周中没有任何一天有计划
                                    safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 4);
                                } else {
                                    // 其他情况 -- 用户自定义
                                    safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 3);
                                }

                            } else {
                                // 1 号计划只关闭开关，其他计划直接删除
                                if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getPlanNo() == 1) {
                                    // Example: if plans open in the order 2, 1, 3, then plan 2 is
                                    // reported, plan 1 has its switch turned off here, and plan 3
                                    // is deleted below. This pass never deletes a plan numbered 1.
                                    setSafeGuardSwitch(device, getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getPlanNo(), false);
                                } else {
                                    // The helper deletes by the plan's own number. The loop does
                                    // not wait for these calls, and their failures reach the view
                                    // through onSetError, not onGetError.
                                    setSafeGuardDetailSwitch(1, device, getSafeGuardPlanResult.getSafeGuardPlanArray()[i]);
                                }
                            }
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Fetch failures come through onGetError, separate from the onSetError used by
                // every write path.
                safeGuardView.onGetError(throwable.getMessage());
            }
        });
    }

    /**
     * 设置布防计划
     *
     * @param channelNo
     * @param device
     * @param safeGuardPlan
     * channelNo 为 100 时只打开 1 号计划开关，否则先关闭 1 号计划开关再设置计划
     */
    @Override
    public void setSafeGuardDetail(int channelNo, final Device device, final SafeGuardPlan safeGuardPlan) {
        // With 100, safeGuardPlan is never sent to the service. It is still handed to
        // onSetSateGuard once plan 1's switch has been turned on.
        if (channelNo == 100) {
            PushStatusService.getInstance().setSafeGuardPlanSwitch(1, device.getDeviceId(), 1, true).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetSafeGuardPlanSwitchResult>() {
                        @Override
                        public void call(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {
                            safeGuardView.onSetSateGuard(safeGuardPlan);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            safeGuardView.onSetError(throwable.getMessage());
                        }
                    });

        } else {
            // Plan 1 is switched off first, and the new plan is stored only inside that call's
            // success handler. If switching off fails, the plan is never sent and the view gets a
            // single onSetError.
            PushStatusService.getInstance().setSafeGuardPlanSwitch(1, device.getDeviceId(), 1, false)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetSafeGuardPlanSwitchResult>() {
                @Override
                public void call(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {

                    // This nested call's success is what reports the plan to the view. A failure
                    // here arrives after plan 1 has already been switched off, and it stays off.
                    PushStatusService.getInstance().setSafeGuardPlan(1, device.getDeviceId(), safeGuardPlan)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetSafeGuardPlanResult>() {
                        @Override
                        public void call(SetSafeGuardPlanResult setSafeGuardPlanResult) {

                            // The view receives the plan object it passed in, not anything read
                            // back from the result.
                            safeGuardView.onSetSateGuard(safeGuardPlan);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            safeGuardView.onSetError(throwable.getMessage());
                        }
                    });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    safeGuardView.onSetError(throwable.getMessage());
                }
            });

        }
    }

    /**
     * 设置布防计划开关
     *
     * @param planNo
     * @param planYorN
     */
    public void setSafeGuardSwitch(Device device, int planNo, boolean planYorN) {
        // The view gets no callback on success. A failed switch change is reported through
        // onSetError.
        PushStatusService.getInstance().setSafeGuardPlanSwitch(1, device.getDeviceId(), planNo, planYorN)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetSafeGuardPlanSwitchResult>() {
            @Override
            public void call(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                safeGuardView.onSetError(throwable.getMessage());
            }
        });
    }

    /**
     * 删除该计划
     *
     * @param channelNo
     * @param device
     * @param plan
     */
    public void setSafeGuardDetailSwitch(int channelNo, final Device device, SafeGuardPlan plan) {
        // Deletes the plan by its plan number. Success is ignored, and a failure is reported to
        // the view through onSetError.
        PushStatusService.getInstance().delSafeGuardPlan(1, device.getDeviceId(), plan.getPlanNo()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DelSafeGuardPlanResult>() {
                    @Override
                    public void call(DelSafeGuardPlanResult setSafeGuardPlanResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        safeGuardView.onSetError(throwable.getMessage());
                    }
                });
    }
}
