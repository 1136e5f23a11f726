/*
 * Exposes the platform's cloud-storage, order, pricing, record and file-object calls as RxJava
 * Observables through one lazily created shared instance. Every call method follows the same three
 * steps. It builds a fresh CloudServiceInterface proxy from PlatformApiRetrofit, packs its
 * arguments into the matching request object, and passes the proxy's Observable and that request
 * to an anonymous PlatformObservableWrapper, whose get() returns the typed result stream. The only
 * state kept between calls is a synchronized map from device id to server path. Successful
 * getDeviceServers responses fill it, and the same method reads it to answer a single-device query
 * locally instead of sending a request.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.cloud.ActionState;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.constant.cloud.FileObjectReqType;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.TradeStatus;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.DeviceServerInfo;
import com.velravik.sdk.platform.entity.cloud.FileObject;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.BindServiceToDeviceRequest;
import com.velravik.sdk.platform.request.cloud.CheckDeviceStreamTypeRequest;
import com.velravik.sdk.platform.request.cloud.CheckMsgIsLinkRecordRequest;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSpeedRequest;
import com.velravik.sdk.platform.request.cloud.GetDanaServicesListRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetDownLoadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetObjectsListRequest;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetStatisticalCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUploadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;
import com.velravik.sdk.platform.request.cloud.GetUserServicePricesInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetWebPlayUrlRequest;
import com.velravik.sdk.platform.request.cloud.IsCloudServicePausedRequest;
import com.velravik.sdk.platform.request.cloud.ObjectAddRequest;
import com.velravik.sdk.platform.request.cloud.ObjectDelRequest;
import com.velravik.sdk.platform.request.cloud.ObjectModifyRequest;
import com.velravik.sdk.platform.request.cloud.RemoveCloudVideoRequest;
import com.velravik.sdk.platform.request.cloud.ResumeCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.StopCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SwapUserServicesPriceRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.request.cloud.UserGetUpdateCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudAddRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudCheckRequest;
import com.velravik.sdk.platform.response.cloud.BindServiceToDeviceResponse;
import com.velravik.sdk.platform.response.cloud.CheckDeviceStreamTypeResponse;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSpeedResponse;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetDownLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;
import com.velravik.sdk.platform.response.cloud.GetUserServicePricesInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetWebPlayUrlResponse;
import com.velravik.sdk.platform.response.cloud.IsCloudServicePausedResponse;
import com.velravik.sdk.platform.response.cloud.ObjectAddResponse;
import com.velravik.sdk.platform.response.cloud.ObjectDelResponse;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;
import com.velravik.sdk.platform.response.cloud.RemoveCloudVideoResponse;
import com.velravik.sdk.platform.response.cloud.ResumeCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.StopCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SwapUserServicesPriceResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudAddResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudCheckResponse;
import com.velravik.sdk.platform.result.cloud.BindServiceToDeviceResult;
import com.velravik.sdk.platform.result.cloud.CheckDeviceStreamTypeResult;
import com.velravik.sdk.platform.result.cloud.CheckMsgIsLinkRecordResult;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordListResult;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSpeedResult;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetDanaServicesListResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.cloud.GetDownLoadObjectInfoResult;
import com.velravik.sdk.platform.result.cloud.GetFreeServiceResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetObjectsListResult;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.platform.result.cloud.GetStatisticalCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUploadObjectInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserOrderCloudListResult;
import com.velravik.sdk.platform.result.cloud.GetUserServicesPriceInfoResult;
import com.velravik.sdk.platform.result.cloud.GetWebPlayUrlResult;
import com.velravik.sdk.platform.result.cloud.IsCloudServicePausedResult;
import com.velravik.sdk.platform.result.cloud.ObjectAddResult;
import com.velravik.sdk.platform.result.cloud.ObjectDelResult;
import com.velravik.sdk.platform.result.cloud.ObjectModifyResult;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.SwapUserServicesPriceResult;
import com.velravik.sdk.platform.result.cloud.UserGetUpdateCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.UserOrderCloudAddResult;
import com.velravik.sdk.platform.result.cloud.UserOrderCloudCheckResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Callers can reach the instance only through getService, because the constructor is private. The
 * static field is never reset in this class, so the server-path map lives as long as the class
 * stays loaded.
 */
public class CloudService extends ModuleService {

    private final static String TAG = CloudService.class.getSimpleName();

    /**
     * Maps a device id to its server path. Only getDeviceServers writes it, and only its
     * single-device check reads it. Entries are added or overwritten but never removed here, and
     * the map is wrapped so that each call on it is synchronized.
     */
    private Map<String, String> mDeviceServerPaths;

    private CloudService() {
        // synchronizedMap locks on the map for each single get or put. This lets the response
        // callback in getDeviceServers write entries while another caller's single-device check
        // reads them.
        mDeviceServerPaths = Collections.synchronizedMap(new HashMap<String, String>());
    }

    /**
     * volatile makes a thread that reads a non-null reference outside the lock in getService also
     * see the fully constructed object, including its map.
     */
    private static volatile CloudService mCloudService;

    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test, inside the lock on the class object, stops two threads that both saw null from
     * each building an instance.
     */
    public static CloudService getService() {
        if (mCloudService == null) {
            synchronized (CloudService.class) {
                if (mCloudService == null) {
                    mCloudService = new CloudService();
                }
            }
        }
        return mCloudService;
    }

    /**
     * Sends the service type with a page window and returns the wrapped stream of statistical
     * results. The parameter keeps its spelling seviceType and is forwarded unchanged into the
     * request.
     */
    public Observable<GetStatisticalCloudInfoResult> getStatisticalCloudInfo(
            int requestId, ServiceType seviceType, int page, int pageSize) {
        // This class keeps no proxy between calls; each method asks PlatformApiRetrofit for one
        // afresh, so changes to how proxies are created affect every method here equally.
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetStatisticalCloudInfoRequest request = new GetStatisticalCloudInfoRequest(
                requestId, seviceType, page, pageSize);
        // The empty braces create an anonymous subclass of the wrapper. That records its two
        // generic type arguments, response and result, in the subclass's class file, where
        // reflection can read them back. The third argument is the flag that
        // getCloudSecurityTokens and getMsgSecurityTokens let callers set as runOnBackground; here
        // it is fixed to true.
        return new PlatformObservableWrapper<GetStatisticalCloudInfoResponse, GetStatisticalCloudInfoResult>(
                moduleService.getStatisticalCloudInfo(request), request, true) {
        }.get();
    }

    /**
     * Returns the user's cloud orders between startTime and endTime, one page at a time.
     */
    public Observable<GetUserOrderCloudListResult> getUserOrderCloudList(
            int requestId, long startTime, long endTime, int page,
            int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        // The request constructor takes its arguments in a different order from this method: page
        // and pageSize come before the two times. For example, getUserOrderCloudList(7, 1000L,
        // 2000L, 1, 20) builds the request from (7, 1, 20, 1000L, 2000L). Keep this mapping if
        // either signature changes.
        GetUserOrderCloudListRequest request = new GetUserOrderCloudListRequest(
                requestId, page, pageSize, startTime, endTime);
        return new PlatformObservableWrapper<GetUserOrderCloudListResponse,
                GetUserOrderCloudListResult>(
                moduleService.getUserOrderCloudList(request), request, true) {
        }.get();
    }

    /**
     * Asks for price information for a service, given its id, time length, space size, country and
     * count. The result type is spelled ServicesPrice while the request and response classes use
     * ServicePrices; each name stands as written.
     */
    public Observable<GetUserServicesPriceInfoResult> getUserServicesPriceInfo(
            int requestId, int serviceId, int timeLen, int spaceSize,
            Country country, int num) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        // All six values are forwarded in the order received. timeLen, spaceSize and num are all
        // ints, so swapping two of them still compiles and is not caught here.
        GetUserServicePricesInfoRequest request = new GetUserServicePricesInfoRequest(
                requestId, serviceId, timeLen, spaceSize, country, num);
        return new PlatformObservableWrapper<GetUserServicePricesInfoResponse, GetUserServicesPriceInfoResult>(
                moduleService.getUserServicesPriceInfo(request), request, true) {
        }.get();
    }

    /**
     * Converts a fee from one Currency to another through the platform. totalFee is a float, so
     * the amount already has float precision before it reaches the request. For example, 19.99f is
     * stored as the nearest float, not exactly 19.99.
     */
    public Observable<SwapUserServicesPriceResult> swapUserServicesPrice(
            int requestId, float totalFee, Currency currency,
            Currency toCurrency) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        SwapUserServicesPriceRequest request = new SwapUserServicesPriceRequest(
                requestId, totalFee, currency, toCurrency);
        return new PlatformObservableWrapper<SwapUserServicesPriceResponse, SwapUserServicesPriceResult>(
                moduleService.swapUserServicesPrice(request), request, true) {
        }.get();
    }

    /**
     * Same shape as getStatisticalCloudInfo, a service type plus a page window, but it calls the
     * getDanaServiceList endpoint and has its own response and result types.
     */
    public Observable<GetDanaServicesListResult> getDanaServiceList(
            int requestId, ServiceType serviceType, int page, int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetDanaServicesListRequest request = new GetDanaServicesListRequest(
                requestId, serviceType, page, pageSize);
        return new PlatformObservableWrapper<GetDanaServicesListResponse, GetDanaServicesListResult>(
                moduleService.getDanaServiceList(request), request, true) {
        }.get();
    }

    /**
     * Binds or unbinds a service on one device channel; the ActionState value chooses which, and
     * id names the service instance.
     */
    public Observable<BindServiceToDeviceResult> bindServiceToDevice(
            int requestId, String deviceId, ActionState action, int channel,
            String id) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        // The request takes action before deviceId, the reverse of this method's parameters, while
        // channel and id keep their places. So bindServiceToDevice(3, "d1", a, 0, "s1") builds the
        // request from (3, a, "d1", 0, "s1").
        BindServiceToDeviceRequest request = new BindServiceToDeviceRequest(
                requestId, action, deviceId, channel, id);
        return new PlatformObservableWrapper<BindServiceToDeviceResponse, BindServiceToDeviceResult>(
                moduleService.bindServiceToDevice(request), request, true) {
        }.get();
    }

    /**
     * Places a cloud order. The eight arguments go into the request in the order received.
     * spaceSize, timeLen and buyNum are consecutive ints, so if any two are swapped the code still
     * compiles and the wrong values are sent.
     */
    public Observable<UserOrderCloudAddResult> userOrderCloudAdd(int requestId,
                                                                 String cloudInfoId, int serviceId, String pOrderId,
                                                                 int spaceSize, int timeLen, int buyNum, Country country) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        UserOrderCloudAddRequest request = new UserOrderCloudAddRequest(
                requestId, cloudInfoId, serviceId, pOrderId, spaceSize,
                timeLen, buyNum, country);
        return new PlatformObservableWrapper<UserOrderCloudAddResponse, UserOrderCloudAddResult>(
                moduleService.userOrderCloudAdd(request), request, true) {
        }.get();
    }

    /**
     * Takes the same service, space, time, count and country fields as userOrderCloudAdd, but
     * names the target by cloudId and orderId. All of them are passed through unchanged in this
     * order.
     */
    public Observable<UserGetUpdateCloudInfoResult> userGetUpdateCloudInfo(
            int requestId, String cloudId, String orderId,
            int serviceId, int spaceSize, int timeLen, int buyNum,
            Country country) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        UserGetUpdateCloudInfoRequest request = new UserGetUpdateCloudInfoRequest(
                requestId, cloudId, orderId, serviceId, spaceSize, timeLen,
                buyNum, country);
        return new PlatformObservableWrapper<UserGetUpdateCloudInfoResponse, UserGetUpdateCloudInfoResult>(
                moduleService.userGetUpdateCloudInfo(request), request, true) {
        }.get();
    }

    /**
     * Reports a trade result for an order. Every field except tradeState is a String, including
     * notifyTime, totalFee and rmbFee. Nothing is parsed or formatted here, so callers must supply
     * these in the exact text form the request should carry.
     */
    public Observable<UserOrderCloudCheckResult> userOrderCloudCheck(
            int requestId, String orderId, TradeStatus tradeState,
            String sellerId, String sellerEmail, String userId,
            String userEmail, String notifyTime, String notifyType,
            String totalFee, String rmbFee) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        UserOrderCloudCheckRequest request = new UserOrderCloudCheckRequest(
                requestId, orderId, tradeState, sellerId, sellerEmail, userId,
                userEmail, notifyTime, notifyType, totalFee, rmbFee);
        return new PlatformObservableWrapper<UserOrderCloudCheckResponse, UserOrderCloudCheckResult>(
                moduleService.userOrderCloudCheck(request), request, true) {
        }.get();
    }

    /**
     * Sends only the request id; the response lists whatever free service the platform offers this
     * user.
     */
    public Observable<GetFreeServiceResult> getFreeService(int requestId) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetFreeServiceRequest request = new GetFreeServiceRequest(requestId);
        return new PlatformObservableWrapper<GetFreeServiceResponse, GetFreeServiceResult>(
                moduleService.getFreeService(request), request, true) {
        }.get();
    }

    /**
     * Claims a free service package; packetId is forwarded as given.
     */
    public Observable<SetFreeServiceResult> setFreeService(int requestId,
                                                           int packetId) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        SetFreeServiceRequest request = new SetFreeServiceRequest(requestId, packetId);
        return new PlatformObservableWrapper<SetFreeServiceResponse, SetFreeServiceResult>(
                moduleService.setFreeService(request), request, true) {
        }.get();
    }

    /**
     * Lists cloud file objects in one directory. dirId, filter, sort and search choose and order
     * the entries, and page and pageSize pick the window. All are forwarded unchanged.
     */
    public Observable<GetObjectsListResult> getObjectsList(int requestId,
                                                           String dirId, FileObjectReqType filter, FileObjectSortMethod sort,
                                                           String search, int page, int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetObjectsListRequest request = new GetObjectsListRequest(requestId,
                dirId, filter, sort, search, page, pageSize);
        return new PlatformObservableWrapper<GetObjectsListResponse, GetObjectsListResult>(
                moduleService.getObjectsList(request), request, true) {
        }.get();
    }

    /**
     * Registers one FileObject in the cloud under cloudObjName, together with the site URL and
     * path it refers to.
     */
    public Observable<ObjectAddResult> objectAdd(int requestId,
                                                 FileObject fileObject, String cloudObjName, String siteUrl,
                                                 String sitePath) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        ObjectAddRequest request = new ObjectAddRequest(requestId, fileObject,
                cloudObjName, siteUrl, sitePath);
        return new PlatformObservableWrapper<ObjectAddResponse, ObjectAddResult>(
                moduleService.objectAdd(request), request, true) {
        }.get();
    }

    /**
     * Sends a batch of file-object changes. The list goes to the request as given; this method
     * does not check it for null or for being empty.
     */
    public Observable<ObjectModifyResult> objectModify(int requestId,
                                                       List<FileObject> fileObjects, int page, int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        ObjectModifyRequest request = new ObjectModifyRequest(requestId,
                fileObjects, page, pageSize);
        return new PlatformObservableWrapper<ObjectModifyResponse, ObjectModifyResult>(
                moduleService.objectModify(request), request, true) {
        }.get();
    }

    /**
     * Deletes the cloud objects named by the given ids in one request.
     */
    public Observable<ObjectDelResult> objectDel(int requestId,
                                                 List<String> cloudIds) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        ObjectDelRequest request = new ObjectDelRequest(requestId, cloudIds);
        return new PlatformObservableWrapper<ObjectDelResponse, ObjectDelResult>(
                moduleService.objectDel(request), request, true) {
        }.get();
    }

    /**
     * Lists cloud recordings for one device channel from startTime onward, paged. There is no
     * end-time parameter.
     */
    public Observable<GetCloudRecordListResult> getCloudRecordList(
            int requestId, String deviceId, int chanNo, long startTime,
            int page, int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        // The method's name and result type say CloudRecordList, but the request and response
        // classes it uses are UserDeviceRecordList ones.
        UserDeviceRecordListRequest request = new UserDeviceRecordListRequest(
                requestId, deviceId, chanNo, startTime, page, pageSize);
        return new PlatformObservableWrapper<UserDeviceRecordListResponse, GetCloudRecordListResult>(
                moduleService.getCloudRecordList(request), request, true) {
        }.get();
    }

    /**
     * Queries the cloud state of several device channels in one request.
     */
    public Observable<GetCloudStateResult> getCloudState(int requestId,
                                                         List<DeviceChannel> deviceChans) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        DeviceGetCloudStateRequest request = new DeviceGetCloudStateRequest(
                requestId, deviceChans);
        // Passes false as the wrapper's flag, where most methods here pass true.
        // getUserDeviceCloudToken and getUserCloudInfo do the same.
        return new PlatformObservableWrapper<DeviceGetCloudStateResponse, GetCloudStateResult>(
                moduleService.getCloudState(request), request, false) {
        }.get();
    }

    /**
     * Returns the server information for the given devices, answering from the local map when it
     * can and caching successful answers.
     */
    public Observable<GetDeviceServersResult> getDeviceServers(int requestId,
                                                               List<String> deviceIds) {
        // 本地响应，只限查询一个设备服务器的情况
        if (mDeviceServerPaths != null && deviceIds != null
                && deviceIds.size() == 1 && mDeviceServerPaths.get(deviceIds.get(0)) != null) {
            // This path sends no request, and requestId is not used. Observable.just emits a
            // result built from a newly constructed response object, so a subscriber gets it at
            // once.
            return Observable.just(new GetDeviceServersResult(new
                    GetDeviceServersResponse()));
        }
        // Every other case goes to the server with the full list: a null list, zero or several
        // ids, or a single id whose cached path is null or absent.
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class).getRxCallService();
        GetDeviceServersRequest request = new GetDeviceServersRequest(
                requestId, deviceIds);
        // The response callback is registered before get() is called, so each response this
        // wrapper delivers passes through the caching code below.
        return new PlatformObservableWrapper<GetDeviceServersResponse, GetDeviceServersResult>(
                moduleService.getDeviceServers(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<GetDeviceServersResponse>() {

            @Override
            public void doWithResponse(GetDeviceServersResponse response) {
                // 将返回的响应结果中的设备服务器列表信息缓存.
                List<GetDeviceServersResponse.Body> bodyList = response.body;
                // Only a success code of 0 with a non-null body updates the map, so failed or
                // empty responses leave earlier entries in place.
                if (response.getCode() == 0 && bodyList != null) {
                    // When one body lists the same device id twice, the later entry wins, because
                    // put overwrites.
                    for (GetDeviceServersResponse.Body b : bodyList) {
                        DeviceServerInfo info = new DeviceServerInfo();
                        info.setDeviceId(b.device_id);
                        info.setPath(b.path);
                        info.setPort(b.port);
                        info.setServer(b.server);
                        // The key is the device id, and the value is what DeviceServerInfo's
                        // getServerPath builds from the fields just set. If that value is null it
                        // is still stored, but the single-device check treats null as a miss, so
                        // such a device keeps going to the server.
                        mDeviceServerPaths.put(info.getDeviceId(), info.getServerPath());
                    }
                }
            }

        }).get();

    }

    /**
     * Fetches the playback information for the cloud recording on one device channel at startTime.
     * It uses the UserDeviceGetRecordInfo request and response types.
     */
    public Observable<GetCloudRecordPlayInfoResult> getCloudRecordPlayInfo(
            int requestId, String deviceId, int chanNo, long startTime) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class).getRxCallService();
        UserDeviceGetRecordInfoRequest request = new UserDeviceGetRecordInfoRequest(
                requestId, deviceId, chanNo, startTime);
        return new PlatformObservableWrapper<UserDeviceGetRecordInfoResponse, GetCloudRecordPlayInfoResult>(
                moduleService.getCloudRecordPlayInfo(request), request,
                true) {
        }.get();
    }

    /**
     * Sends only the request id to obtain the user's cloud token.
     */
    public Observable<GetUserCloudTokenResult> getUserCloudToken(int requestId) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetUserCloudTokenRequest request = new GetUserCloudTokenRequest(
                requestId);
        return new PlatformObservableWrapper<GetUserCloudTokenResponse, GetUserCloudTokenResult>(
                moduleService.getUserCloudToken(request), request, true) {
        }.get();
    }

    public Observable<GetUserDeviceCloudTokenResult> getUserDeviceCloudToken(
            int requestId) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetUserDeviceCloudTokenRequest request = new GetUserDeviceCloudTokenRequest(
                requestId);
        // Like getUserCloudToken but for the device-level token, and it passes false as the
        // wrapper's flag.
        return new PlatformObservableWrapper<GetUserDeviceCloudTokenResponse, GetUserDeviceCloudTokenResult>(
                moduleService.getUserDeviceCloudToken(request), request,
                false) {
        }.get();
    }

    public Observable<GetPayWebServersResult> getPayWebServers(int requestId) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        // Fixes both version bounds at 1, so this sends the same request as the overload called
        // with (requestId, 1, 1).
        GetPayWebServersRequest request = new GetPayWebServersRequest(
                requestId, 1, 1);
        return new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(
                moduleService.getPayWebServers(request), request,
                true) {
        }.get();
    }

    /**
     * Asks whether cloud service is paused for one device channel.
     */
    public Observable<IsCloudServicePausedResult> isCloudServicePaused(int requestId,
                                                                       String deviceId, int channel) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        IsCloudServicePausedRequest request = new IsCloudServicePausedRequest(
                requestId, deviceId, channel);
        return new PlatformObservableWrapper<IsCloudServicePausedResponse,
                IsCloudServicePausedResult>(
                moduleService.isCloudServicePaused(request), request,
                true) {
        }.get();
    }

    /**
     * Overload that lets the caller choose the version range. The two ints go into the request as
     * the minimum and then the maximum.
     */
    public Observable<GetPayWebServersResult> getPayWebServers(int requestId,
                                                               int minVer, int maxVer) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetPayWebServersRequest request = new GetPayWebServersRequest(
                requestId, minVer, maxVer);
        return new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(
                moduleService.getPayWebServers(request), request,
                true) {
        }.get();
    }

    /**
     * Fetches download information for the given cloud object ids, paged by page and pageSize.
     */
    public Observable<GetDownLoadObjectInfoResult> getDownLoadObjectInfo(
            int requestId, List<String> cloudIds, int page, int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetDownLoadObjectInfoRequest request = new GetDownLoadObjectInfoRequest(
                requestId, cloudIds, page, pageSize);
        return new PlatformObservableWrapper<GetDownLoadObjectInfoResponse, GetDownLoadObjectInfoResult>(
                moduleService.getDownLoadObjectInfo(request), request, true) {
        }.get();
    }

    /**
     * Fetches upload information for the given file objects, paged. The response class is spelled
     * GetUpLoadObjectInfoResponse and the result GetUploadObjectInfoResult; both stand as written.
     */
    public Observable<GetUploadObjectInfoResult> getUploadObjectInfo(
            int requestId, List<FileObject> uploadObjs, int page,
            int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class).getRxCallService();
        GetUploadObjectInfoRequest request = new GetUploadObjectInfoRequest(
                requestId, uploadObjs, page, pageSize);
        return new PlatformObservableWrapper<GetUpLoadObjectInfoResponse, GetUploadObjectInfoResult>(
                moduleService.getUploadObjectInfo(request), request, true) {
        }.get();
    }

    /**
     * Flattens the device channels into two parallel lists before building the request.
     */
    public Observable<GetUserCloudInfoResult> getUserCloudInfo(int requestId, ServiceType serviceType,
                                                               List<DeviceChannel> devs, final boolean excludeAlarmCloud) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class).getRxCallService();
        // Index i in devNoList and chanNoList describes the same channel. For example, devs [(A,
        // 0), (A, 1), (B, 0)] gives devNoList [A, A, B] and chanNoList [0, 1, 0].
        List<String> devNoList = new ArrayList<>();
        List<Integer> chanNoList = new ArrayList<>();
        // A null devs throws NullPointerException in this loop, and so does a null element when
        // getDeviceId is called on it. An empty list sends two empty lists.
        for (DeviceChannel dev : devs) {
            devNoList.add(dev.getDeviceId());
            chanNoList.add(dev.getChannel());
        }
        GetUserCloudInfoRequest request = new GetUserCloudInfoRequest(requestId, serviceType,
                devNoList, chanNoList);
        // Passes false as the wrapper's flag.
        return new PlatformObservableWrapper<GetUserCloudInfoResponse, GetUserCloudInfoResult>(
                moduleService.getUserCloudInfo(request), request, false) {
        }.doOnResultFunc1(new PlatformApiFunc1<GetUserCloudInfoResult>() {
            @Override
            public void doWithResult(GetUserCloudInfoResult getUserCloudInfoResult) {
            }
        }).get();
    }

    /**
     * Checks whether alarm messages are linked to recordings.
     */
    public Observable<CheckMsgIsLinkRecordResult> checkMsgIsLinkRecord(
            int requestId, List<String> msgIds, List<String> devIds,
            List<Integer> chanNos, List<Long> msgTime, int page, int pageSize) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        // msgIds, devIds, chanNos and msgTime are forwarded in this order, exactly as given;
        // nothing here compares their sizes.
        CheckMsgIsLinkRecordRequest request = new CheckMsgIsLinkRecordRequest(
                requestId, msgIds, devIds, chanNos, msgTime);
        return new PlatformObservableWrapper<CheckMsgIsLinkRecordResponse, CheckMsgIsLinkRecordResult>(
                moduleService.checkMsgIsLinkRecord(request), request, true) {
        }.get();
    }

    /**
     * Asks the platform about the stream type of each listed device in one request.
     */
    public Observable<CheckDeviceStreamTypeResult> checkDeviceStreamType(int requestId,
                                                                         List<String> devIds) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        CheckDeviceStreamTypeRequest request = new CheckDeviceStreamTypeRequest(
                requestId, devIds);
        return new PlatformObservableWrapper<CheckDeviceStreamTypeResponse,
                CheckDeviceStreamTypeResult>(
                moduleService.checkDeviceStreamType(request), request, true) {
        }.get();
    }

    /**
     * Requests a web playback URL for one cloud object id.
     */
    public Observable<GetWebPlayUrlResult> getWebPlayUrl(int requestId,
                                                         String cloudId) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(
                CloudServiceInterface.class)
                .getRxCallService();
        GetWebPlayUrlRequest request = new GetWebPlayUrlRequest(requestId,
                cloudId);
        return new PlatformObservableWrapper<GetWebPlayUrlResponse, GetWebPlayUrlResult>(
                moduleService.getWebPlayUrl(request), request, true) {
        }.get();
    }

    /**
     * 停止云视频服务
     *
     * @param requestId  请求id
     * @param deviceId   设备唯一标识
     * @param cloudOrder 云视频标识
     */
    public Observable<StopCloudServiceResult> stopCloudService(int requestId, String deviceId, String cloudOrder) {
        // Like the other methods, it builds a new proxy for this call. The request pairs the
        // device id with the cloud order id.
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        StopCloudServiceRequest rq = new StopCloudServiceRequest(requestId, deviceId, cloudOrder);
        return new PlatformObservableWrapper<StopCloudServiceResponse, StopCloudServiceResult>(
                moduleService.stopCloudService(rq), rq, true) {
        }.get();
    }

    /**
     * 复原云视频
     *
     * @param requestId  请求id
     * @param deviceId   设备唯一标识
     * @param cloudOrder 云视频标识
     */
    public Observable<ResumeCloudServiceResult> resumeCloudService(int requestId, String deviceId, String cloudOrder) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // Built from the same three values as stopCloudService's request, so the two calls pause
        // and restore the same device and order.
        ResumeCloudServiceRequest rq = new ResumeCloudServiceRequest(requestId, deviceId, cloudOrder);
        return new PlatformObservableWrapper<ResumeCloudServiceResponse, ResumeCloudServiceResult>(
                moduleService.resumeCloudService(rq), rq, true) {
        }.get();
    }

    /**
     * 删除云视频
     *
     * @param requestId  请求id
     * @param deviceId   设备唯一标识
     * @param start_time 起始时间
     * @param end_time   截止时间
     */
    public Observable<RemoveCloudVideoResult> removeCloudVideo(int requestId, String deviceId, long start_time, long end_time) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // start_time and end_time are forwarded as longs, unchanged; this method does not check
        // that start comes before end.
        RemoveCloudVideoRequest rq = new RemoveCloudVideoRequest(requestId, deviceId, start_time, end_time);
        return new PlatformObservableWrapper<RemoveCloudVideoResponse, RemoveCloudVideoResult>(
                moduleService.removeCloudVideo(rq), rq, true) {
        }.get();
    }

    /**
     * Unlike most methods here, the caller builds the inner request body and also sets the
     * wrapper's flag through runOnBackground.
     */
    public Observable<GetCloudSecurityTokensResult> getCloudSecurityTokens(int requestId,
                                                                            GetCloudSecurityTokensRequest.Request request,
                                                                            boolean runOnBackground) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(CloudServiceInterface
                .class).getRxCallService();
        // The caller's inner Request is wrapped with the request id rather than being rebuilt from
        // separate fields.
        GetCloudSecurityTokensRequest req = new GetCloudSecurityTokensRequest(requestId, request);
        return new PlatformObservableWrapper<GetCloudSecurityTokensResponse, GetCloudSecurityTokensResult>(
                moduleService.getCloudSecurityTokens(req), req, runOnBackground) {
        }.get();
    }

    /**
     * 云视频播放速度
     *
     * @param requestId 请求id
     * @param deviceId  设备唯一标识
     * @param channelNo 通道号
     * @param startTime 调节时间
     * @param speedRate 速度
     */
    public Observable<GetCloudSpeedResult> getCloudSpeed(int requestId, String deviceId, int channelNo, long startTime, int speedRate) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // All four playback values go into the request in parameter order.
        GetCloudSpeedRequest mRequest = new GetCloudSpeedRequest(requestId, deviceId, channelNo, startTime, speedRate);
        return new PlatformObservableWrapper<GetCloudSpeedResponse, GetCloudSpeedResult>(
                moduleService.getCloudSpeed(mRequest), mRequest, true) {
        }.get();
    }

    /**
     * 获取报警云视频的播放相关安全参数
     *
     * @param requestId         请求id
     * @param deviceId          设备id
     * @param msgTime           消息时间
     * @param type              类型
     * @param start_time_offset 起始时间偏移
     * @param play_time_len     播放时长
     * @param runOnBackground   是否在后台执行请求
     */
    public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(int requestId,
                                                                       String deviceId, long msgTime, int type,
                                                                       long start_time_offset, long play_time_len, boolean runOnBackground) {
        CloudServiceInterface moduleService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();
        // Offsets and lengths are longs forwarded as given. type is an int whose meaning is set by
        // the request class, not checked here.
        GetMsgSecurityTokensRequest mRequest = new GetMsgSecurityTokensRequest(requestId,
                deviceId, msgTime, type, start_time_offset, play_time_len);
        // Like getCloudSecurityTokens, it passes the caller's runOnBackground as the wrapper's
        // flag instead of a fixed value.
        return new PlatformObservableWrapper<GetMsgSecurityTokensResponse, GetMsgSecurityTokensResult>(
                moduleService.getMsgSecurityTokens(mRequest), mRequest, runOnBackground) {
        }.get();
    }

}
