/*
 * Builds Observables for cloud requests: whether a channel has recordings, free service state,
 * recurring payment support, activity plan lists and payment client tokens. Each method creates a
 * Retrofit service from its interface, wraps its request object in a PlatformObservableWrapper
 * together with the call, and returns the wrapper's Observable. One instance is created on the
 * first getInstance call and reused after that.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;

import rx.Observable;

public class CloudService extends ModuleService {

    private static CloudService mInstance;

    public static CloudService getInstance() {
        if (mInstance == null) {
            mInstance = new CloudService();
        }
        return mInstance;
    }

    public Observable<GetFreeServiceStateResult> getFreeServiceState(int requestId, String device_id){
        // A new Retrofit service is built on every call rather than kept in a field.
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetFreeServiceStateRequest request = new GetFreeServiceStateRequest(requestId, device_id);
        // The empty braces make an anonymous subclass, so the response and result type arguments
        // are recorded in its class signature at runtime; every method here uses the same form.
        return new PlatformObservableWrapper<GetFreeServiceStateResponse, GetFreeServiceStateResult>(service.getFreeServiceState(request), request, true){

        }.get();
    }


    /**
     * 检查所访问的服务支持定期付款订阅
     */
    public Observable<AutoPaySupportResult> checkSupportAutoPay(int seq) {
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The seq value goes into the request unchanged; AutoPayHelper passes a fixed number.
        AutoPaySupportRequest request = new AutoPaySupportRequest(seq);
        return new PlatformObservableWrapper<AutoPaySupportResponse, AutoPaySupportResult>(service.checkSupportAutoPay(request), request, true) {
        }.get();
    }

    /**
     * 获取活动套餐；
     */
    public Observable<GetActivityServiceListResult> getActivityServiceList(int seq, String deviceid, String language){
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // Passes the device ID and language through to the request as given.
        GetActivityServiceListRequest request = new GetActivityServiceListRequest(seq,deviceid,language);
        return new PlatformObservableWrapper<GetActivityServiceListResponse, GetActivityServiceListResult>(service.getActivityServiceList(request), request, true) {
        }.get();
    }

    /**
     * 获取指定通道是否有录像
     * @param seq  流水号
     * @param deviceId   设备Id
     * @param channelNumber   通道号
     * @param dateTime   开始时间戳
     * @param cross_day   天数
     */
    public Observable<GetRecordPeriodResult> getCloudRecordExistedState(int seq, String deviceId, int channelNumber, long dateTime, int cross_day) {
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // All five arguments go into the request in the order documented above.
        GetRecordPeriodRequest request = new GetRecordPeriodRequest(seq, deviceId, channelNumber, dateTime, cross_day);

        return new PlatformObservableWrapper<GetRecordPeriodResponse, GetRecordPeriodResult>(service.getCloudRecordExistedState(request), request, true) {
        }.get();
    }

    /**
     * 请求客户token
     */
    public Observable<GenerateBraintreeTokenResult> generateBraintreeToken(int seq){
        // Uses DanaPayServiceInterface rather than CloudServiceInterface, unlike the other methods
        // here.
        DanaPayServiceInterface service = new PlatformApiRetrofit<>(DanaPayServiceInterface.class).getRxCallService();
        GenerateBraintreeTokenRequest request = new GenerateBraintreeTokenRequest(seq);
        return new PlatformObservableWrapper<GenerateBraintreeTokenResponse, GenerateBraintreeTokenResult>(service.generateBraintreeToken(request), request, true){

        }.get();
    }
}
