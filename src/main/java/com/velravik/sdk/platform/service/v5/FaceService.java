/*
 * Wraps face-related platform calls in RxJava Observables. Each request method builds a service
 * proxy from PlatformApiRetrofit, creates a request object from its arguments, and calls the
 * matching FaceServiceInterface method. It then hands that Observable, together with the same
 * request, to a PlatformObservableWrapper whose get() yields an Observable of the Result type.
 * Callers reach the methods through the single instance returned by getService(). This class keeps
 * no field besides that instance, so its request methods share no state here and need no
 * particular call order.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.FaceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.AddUserFaceRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceImageRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbxIdsRequest;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.QueryDevMsgIdsInfosRequest;
import com.velravik.sdk.platform.request.v5.message.QueryUserFaceInfosRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.UploadUserFaceImgRequest;
import com.velravik.sdk.platform.response.v5.message.AddUserFaceResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserImageResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbxIdsResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceListResponse;
import com.velravik.sdk.platform.response.v5.message.QueryDevMsgIdsInfosResponse;
import com.velravik.sdk.platform.response.v5.message.QueryUserFaceInfosResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceInfoResponse;
import com.velravik.sdk.platform.response.v5.message.UploadUserFaceImgResponse;
import com.velravik.sdk.platform.result.v5.message.AddUserFaceResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceImageResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbxIdsResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceListResult;
import com.velravik.sdk.platform.result.v5.message.QueryDevMsgIdsInfosResult;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.UploadUserFaceImgResult;

import java.util.List;

import rx.Observable;

/**
 * Instances are obtained only through getService(), since the constructor is private.
 */
public class FaceService extends ModuleService {

    /**
     * The lazily created shared instance stays null until the first getService() call and is
     * reused after that.
     */
    private static FaceService faceService;

    /**
     * Private so that code outside the class cannot create instances, leaving getService() as the
     * only way in.
     */
    private FaceService(){};

    public static FaceService getService() {
        // The null check creates the instance on first use; later calls skip it and return the
        // same object.
        if (faceService == null) {
            faceService = new FaceService();
        }
        return faceService;
    }

    /**
     * 获取平台人员列表
     */
    public Observable<GetUserFaceListResult> getUserFaceList(int requestId) {
        // The proxy is built on every call and never cached, so the class holds no per-service
        // state between requests.
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        // requestId goes into the request object unchecked here, so any range rule for it belongs
        // to the request class.
        GetUserFaceListRequestV5 req = new GetUserFaceListRequestV5(requestId);
        Observable<GetUserFaceListResponse> observable = service.getHQfrsListV5(req);
        // The empty braces make an anonymous subclass, so the Response and Result type arguments
        // stay in its generic superclass signature at runtime. A plain new instance would have
        // them erased. Every method below repeats this pattern, so keep the braces when copying
        // one.
        // The wrapper gets the same request object that was sent to the service, so the response
        // is handled against the request that produced it.
        return new PlatformObservableWrapper<GetUserFaceListResponse, GetUserFaceListResult>(observable, req, true) {
        }.get();
    }


    /**
     * 向平台上报人脸信息
     */
    public Observable<AddUserFaceResult> addUserFace(int requestId, String face_image_id, String face_url, String face_user_name) {
        // Follows the same steps as getUserFaceList: proxy, request, interface call, wrapper. Only
        // the request class, interface method and type pair differ.
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        // Arguments go to the constructor in the order image id, URL, user name. All three are
        // Strings, so a swapped order would still compile; keep them aligned if the signature
        // changes.
        AddUserFaceRequestV5 req = new AddUserFaceRequestV5(requestId, face_image_id, face_url, face_user_name);
        Observable<AddUserFaceResponse> observable = service.HQfrsAddFaceUserV5(req);
        return new PlatformObservableWrapper<AddUserFaceResponse, AddUserFaceResult>(observable, req, true) {
        }.get();
    }

    /**
     * 查询平台人脸信息
     */
    public Observable<QueryUserFaceInfosResult> queryUserFaceInfos(int requestId, List<String> userFaceIdList) {
        // The id list is handed to the request as given, without copying or filtering here, so an
        // empty or null list reaches the request class unchanged.
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        QueryUserFaceInfosRequestV5 req = new QueryUserFaceInfosRequestV5(requestId, userFaceIdList);
        Observable<QueryUserFaceInfosResponse> observable = service.HQfrsFaceUserInfo(req);
        return new PlatformObservableWrapper<QueryUserFaceInfosResponse, QueryUserFaceInfosResult>(observable, req, true) {
        }.get();
    }

    /**
     * 更新用户标签
     */
    public Observable<UpdateUserFaceInfoResult> updateUserFaceInfo(
            int requestId, List<String> userFaceIds, String faceUserName) {
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        // Ids come before the user name here, while deleteUserFaceInfo takes the name first; each
        // call passes its arguments in its own method's order.
        UpdateUserFaceInfoRequestV5 req = new UpdateUserFaceInfoRequestV5(requestId, userFaceIds, faceUserName);
        Observable<UpdateUserFaceInfoResponse> observable = service.HQfrsUpdateFaceUserV5(req);
        return new PlatformObservableWrapper<UpdateUserFaceInfoResponse, UpdateUserFaceInfoResult>(observable, req, true) {
        }.get();
    }

    /**
     * 删除用户信息
     */
    public Observable<DeleteUserFaceInfoResult> deleteUserFaceInfo(int requestId, String faceUserName,
                                                                   List<String> userFacesIds) {
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        // The name-then-ids order, the reverse of updateUserFaceInfo, is the order passed to
        // DeleteUserFaceInfoRequestV5's constructor.
        DeleteUserFaceInfoRequestV5 req = new DeleteUserFaceInfoRequestV5(requestId, faceUserName, userFacesIds);
        Observable<DeleteFaceUserResponse> observable = service.HQfrsDelFaceUser(req);
        return new PlatformObservableWrapper<DeleteFaceUserResponse, DeleteUserFaceInfoResult>(observable, req, true) {
        }.get();
    }


    /**
     * 删除用户人脸照片
     */
    public Observable<DeleteUserFaceImageResult> deleteUserFaceImage(int requestId, List<String> userFacesImageIds) {
        // Removes images by image id through HQfrsDelUserFacer. By contrast, deleteUserFaceInfo
        // goes through HQfrsDelFaceUser with user ids and a name.
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        DeleteUserFaceImageRequestV5 req = new DeleteUserFaceImageRequestV5(requestId, userFacesImageIds);
        Observable<DeleteFaceUserImageResponse> observable = service.HQfrsDelUserFacer(req);
        return new PlatformObservableWrapper<DeleteFaceUserImageResponse, DeleteUserFaceImageResult>(observable, req, true) {
        }.get();
    }


    /**
     * 更新人脸识别功能开启状态
     */
    public Observable<UpdateUserFaceFuncStatusResult> updateUserFaceFuncStatus(
            int requestId, String deviceId, FaceFuncStatus status) {
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        // The status travels as a FaceFuncStatus constant, so callers can only pick one of its
        // values; this method does no mapping of its own.
        UpdateUserFaceFuncStatusRequestV5 req = new UpdateUserFaceFuncStatusRequestV5(requestId, deviceId, status);
        Observable<UpdateUserFaceFuncStatusResponse> observable = service.HQfrsUpdateFaceRStatus(req);
        return new PlatformObservableWrapper<UpdateUserFaceFuncStatusResponse, UpdateUserFaceFuncStatusResult>(observable, req, true) {
        }.get();
    }


    /**
     * 获取人脸识别功能开启状态
     */
    public Observable<GetUserFaceFuncStatusResult> getUserFaceFuncStatus(int requestId, List<String> deviceIdList) {
        // Takes a list of device ids, while updateUserFaceFuncStatus takes a single id, so one
        // call can read the status of several devices.
        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        GetUserFaceFuncStatusRequestV5 req = new GetUserFaceFuncStatusRequestV5(requestId, deviceIdList);
        Observable<GetUserFaceFuncStatusResponse> observable = service.HQfrsGetFaceRStatus(req);
        return new PlatformObservableWrapper<GetUserFaceFuncStatusResponse, GetUserFaceFuncStatusResult>(observable, req, true) {
        }.get();
    }


    /**
     * 上传用户人脸图片
     */
    public Observable<UploadUserFaceImgResult> uploadUserFaceImage(String imageBase64, int imgType) {

        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();

        // Unlike the methods above, this request carries no requestId; the Base64 string and
        // imgType go to the request unchanged.
        UploadUserFaceImgRequest req = new UploadUserFaceImgRequest(imageBase64, imgType);

        Observable<UploadUserFaceImgResponse> observable = service.HQfrsUploadFaceImg(req);

        return new PlatformObservableWrapper<UploadUserFaceImgResponse, UploadUserFaceImgResult>(observable, req, true) {
        }.get();
    }

    /**
     * 获取告警人脸抓拍信息消息id列表
     */
    public Observable<GetDevMsgAbxIdsResult> getDevMsgAbxIdsList() {

        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();

        // The request is built with no arguments, so every call sends an identical request object;
        // the wrapper still receives it, as with the other methods.
        GetDevMsgAbxIdsRequest req = new GetDevMsgAbxIdsRequest();

        // The interface method name is used exactly as FaceServiceInterface declares it; it
        // differs in spelling from this method's own name, so search by the interface name when
        // tracing the call.
        Observable<GetDevMsgAbxIdsResponse> observable = service.HQfrsGetDevMsgIdxAbs(req);

        return new PlatformObservableWrapper<GetDevMsgAbxIdsResponse, GetDevMsgAbxIdsResult>(observable, req, true) {
        }.get();
    }

    /**
     * 查询告警人脸抓拍及识别信息
     */
    public Observable<QueryDevMsgIdsInfosResult> queryDevMsgIdsInfos(
            String deviceID, String[] msgIds, long startTime, long endTime) {

        FaceServiceInterface service = new PlatformApiRetrofit<>(FaceServiceInterface.class).getRxCallService();
        // msgIds is an array rather than a List as elsewhere in this class. startTime and endTime
        // pass through as given, with no check here that the start precedes the end.
        QueryDevMsgIdsInfosRequest req = new QueryDevMsgIdsInfosRequest(deviceID, msgIds, startTime, endTime);
        Observable<QueryDevMsgIdsInfosResponse> observable = service.HQfrsQueryDevMsgIdxInfos(req);
        // As in every method here, the caller gets only the Result observable; the raw response
        // type stays inside the wrapper.
        return new PlatformObservableWrapper<QueryDevMsgIdsInfosResponse, QueryDevMsgIdsInfosResult>(observable, req, true) {
        }.get();
    }

}
