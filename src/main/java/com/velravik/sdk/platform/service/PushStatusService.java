/*
 * Exposes the platform's push settings endpoints as RxJava Observables through one shared
 * instance. Each method turns its arguments into a request, takes the call from a freshly built
 * PushStatusInterface proxy, and returns the Observable of a PlatformObservableWrapper. No method
 * registers a response hook or writes a cache. Getters and setters come in pairs for the device
 * push switch, the per-type switches, the interval and the plans. There are also calls to delete a
 * single plan and to switch it on or off. Only setSafeGuardPlan reshapes its input: it copies a
 * SafeGuardPlan entity field by field into the request's own nested type and adds the JVM's
 * default time zone.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.PushStatusInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import rx.Observable;

/**
 * Push settings of the user's devices on the platform: the push switch, per-type switches, the
 * push interval and the push time plans.
 */
public class PushStatusService extends ModuleService {

    /**
     * Shared instance, null until getInstance first runs.
     */
    private static PushStatusService pushStatusService;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PushStatusService() {
    }

    public static PushStatusService getInstance() {
        // Created lazily on the first call; later calls return the same object.
        if (pushStatusService == null) {
            pushStatusService = new PushStatusService();
        }
        return pushStatusService;
    }

    /**
     * Builds a new proxy for every call; the service caches none.
     */
    private PushStatusInterface getRxCallService() {
        return new PlatformApiRetrofit<>(PushStatusInterface.class).getRxCallService();
    }

    public Observable<GetMsgPushSwitchResult> getMsgPushSwitch(int requestId, String deviceId) {
        GetMsgPushSwitchRequest req = new GetMsgPushSwitchRequest(requestId, deviceId);
        return new PlatformObservableWrapper<GetMsgPushSwitchResponse, GetMsgPushSwitchResult>(getRxCallService().getMsgPushSwitch(req), req, true) {
        }.get();
    }

    public Observable<SetMsgPushSwitchResult> setMsgPushSwitch(int requestId, String deviceId, boolean isPushMsg) {
        SetMsgPushSwitchRequest req = new SetMsgPushSwitchRequest(requestId, deviceId, isPushMsg);
        // isPushMsg goes into the request unchanged. This one switch covers the whole device and
        // is separate from the per-type map.
        return new PlatformObservableWrapper<SetMsgPushSwitchResponse, SetMsgPushSwitchResult>(getRxCallService().setMsgPushSwitch(req), req, true) {
        }.get();
    }

    public Observable<GetMsgTypePushSwitchResult> getMsgTypePushSwitch(int requestId, String deviceId) {
        GetMsgTypePushSwitchRequest req = new GetMsgTypePushSwitchRequest(requestId, deviceId);
        return new PlatformObservableWrapper<GetMsgTypePushSwitchResponse, GetMsgTypePushSwitchResult>(getRxCallService().getMsgTypePushSwitch(req), req, true) {
        }.get();
    }

    /**
     * pushSwitch maps a message type code to 1 (push) or 0 (no push).
     */
    public Observable<SetMsgTypePushSwitchResult> setMsgTypePushSwitch(int requestId, String deviceId, Map<String, Integer> pushSwitch) {
        // The map is sent as given. Example: {"1": 1, "2": 0} turns type 1 on and type 2 off.
        // Types absent from the map are simply not in the request.
        SetMsgTypePushSwitchRequest req = new SetMsgTypePushSwitchRequest(requestId, deviceId, pushSwitch);
        return new PlatformObservableWrapper<SetMsgTypePushSwitchResponse, SetMsgTypePushSwitchResult>(getRxCallService().setMsgTypePushSwitch(req), req, true) {
        }.get();
    }

    public Observable<GetPushDurationResult> getPushDuration(int requestId, List<String> deviceIds) {
        // Takes a list of ids, while setPushDuration sets one device at a time.
        GetPushDurationRequest req = new GetPushDurationRequest(requestId, deviceIds);
        return new PlatformObservableWrapper<GetPushDurationResponse, GetPushDurationResult>(getRxCallService().getPushDuration(req), req, true) {
        }.get();
    }

    /**
     * duration is the minimum interval between two pushes, in seconds.
     */
    public Observable<SetPushDurationResult> setPushDuration(int requestId, String deviceId, int duration) {
        // Example: a duration of 60 leaves at least one minute between two pushes.
        SetPushDurationRequest req = new SetPushDurationRequest(requestId, deviceId, duration);
        return new PlatformObservableWrapper<SetPushDurationResponse, SetPushDurationResult>(getRxCallService().setPushDuration(req), req, true) {
        }.get();
    }

    public Observable<GetSafeGuardPlanResult> getSafeGuardPlan(int requestId, String deviceId) {
        GetSafeGuardPlanRequest req = new GetSafeGuardPlanRequest(requestId, deviceId);
        return new PlatformObservableWrapper<GetSafeGuardPlanResponse, GetSafeGuardPlanResult>(getRxCallService().getSafeGuardPlan(req), req, true) {
        }.get();
    }

    /**
     * Sends the plan as GetSafeGuardPlanResult reads it back: the plan's keep time is its end time.
     */
    public Observable<SetSafeGuardPlanResult> setSafeGuardPlan(int requestId, String deviceId, SafeGuardPlan plan) {
        // The request carries its own nested SafeGuardPlan class, so the entity is copied field by
        // field rather than sent as is.
        SetSafeGuardPlanRequest.SafeGuardPlan wirePlan = new SetSafeGuardPlanRequest.SafeGuardPlan();
        // plan_id comes from getPlanNo, the same number that delSafeGuardPlan and
        // setSafeGuardPlanSwitch take as planNo.
        wirePlan.plan_id = plan.getPlanNo();
        wirePlan.item_switch = plan.getOpenStatus();
        wirePlan.start_time = plan.getStartTime();
        wirePlan.end_time = plan.getKeepTime();
        wirePlan.weekday = plan.getPlanIntOfDays();
        wirePlan.weekday_count = plan.getDays();
        // The zone id is read from the JVM default at call time. The same plan sent again after
        // the system zone changes therefore carries a different time_zone.
        wirePlan.time_zone = TimeZone.getDefault().getID();
        SetSafeGuardPlanRequest req = new SetSafeGuardPlanRequest(requestId, deviceId, wirePlan);
        return new PlatformObservableWrapper<SetSafeGuardPlanResponse, SetSafeGuardPlanResult>(getRxCallService().setSafeGuardPlan(req), req, true) {
        }.get();
    }

    public Observable<DelSafeGuardPlanResult> delSafeGuardPlan(int requestId, String deviceId, int planNo) {
        // planNo selects the plan to delete and matches the plan_id that setSafeGuardPlan sends.
        DelSafeGuardPlanRequest req = new DelSafeGuardPlanRequest(requestId, deviceId, planNo);
        return new PlatformObservableWrapper<DelSafeGuardPlanResponse, DelSafeGuardPlanResult>(getRxCallService().delSafeGuardPlan(req), req, true) {
        }.get();
    }

    public Observable<SetSafeGuardPlanSwitchResult> setSafeGuardPlanSwitch(int requestId, String deviceId, int planNo, boolean open) {
        // Switches one plan by planNo without resending its times or days.
        SetSafeGuardPlanSwitchRequest req = new SetSafeGuardPlanSwitchRequest(requestId, deviceId, planNo, open);
        return new PlatformObservableWrapper<SetSafeGuardPlanSwitchResponse, SetSafeGuardPlanSwitchResult>(getRxCallService().setSafeGuardPlanSwitch(req), req, true) {
        }.get();
    }
}
