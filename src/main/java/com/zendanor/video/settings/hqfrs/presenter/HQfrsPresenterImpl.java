/*
 * Implements the face-user presenter by turning each request into a FaceService call, switching
 * delivery to the Android main thread with observeOn, and reporting the outcome to the HqFrsView
 * given to the constructor. Each request method builds its arguments, often by wrapping one id in
 * a one-element list, and subscribes with one success action and one error action, so results
 * reach the view later through those callbacks. Renames and name queries also write into the
 * static map VelravikApplication.HQfrsMap, which other code can read. Depending on the method,
 * errors reach the view as a platform description, a platform error code, a fixed text or an empty
 * string.
 */
package com.zendanor.video.settings.hqfrs.presenter;

import app.VelravikApplication;

import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.result.v5.message.AddUserFaceResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceImageResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceListResult;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceInfoResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.hqfrs.HqFrsView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HQfrsPresenterImpl implements HQfrsPresenter{
    /**
     * The view that receives every result and error; it is set only by the constructor and never
     * reassigned in this class, so all callbacks report to the same view.
     */
    private HqFrsView hqFrsView;
    public HQfrsPresenterImpl(HqFrsView view) {
        super();
        hqFrsView=view;
    }


    @Override
    public void getHQfrsStatus(final String device_id) {
        // The status call takes a list of ids, so the single id is wrapped in a one-element list,
        // and the reply map is later read back with that same id.
        final List<String> device_ids = new ArrayList<>();
        device_ids.add(device_id);
        FaceService.getService().getUserFaceFuncStatus(123, device_ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserFaceFuncStatusResult>() {
                    @Override
                    public void call(GetUserFaceFuncStatusResult getFaceUserRStatusResult) {
                        LogUtil.d("hqfrs","--get--"+getFaceUserRStatusResult.mFaceInfoMap.get(device_id));
                        // Reads the reply entry keyed by the requested id and passes its
                        // getValue() to the view; the log line above evaluates the same lookup.
                        hqFrsView.showHqfrsStatus(getFaceUserRStatusResult.mFaceInfoMap.get(device_id).getValue());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            hqFrsView.showError(e.getErrorDescription());
                        }else {
                            hqFrsView.showError("");
                        }
                    }
                });

    }

    @Override
    public void setHqfrsStatus(String device_id, final int status) {
        // Status 0 is sent as FaceFuncStatus.OFF and any other value as ON, so both 1 and 5
        // request ON.
        FaceService.getService().updateUserFaceFuncStatus(123, device_id, status==0?FaceFuncStatus.OFF:FaceFuncStatus.ON)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserFaceFuncStatusResult>() {
                    @Override
                    public void call(UpdateUserFaceFuncStatusResult getUpdateFaceUserRstatusResult) {
                        // The success text follows the status argument rather than anything in the
                        // result: 1 reports "open" and every other value reports "close".
                        if(status==1) {
                            hqFrsView.showSetFaceStatus("open");
                        }else{
                            hqFrsView.showSetFaceStatus("close");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the other methods, failures here also go to showSetFaceStatus,
                        // carrying either the platform description or a fixed text, so the view
                        // handles both outcomes in one callback.
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            hqFrsView.showSetFaceStatus(e.getErrorDescription());
                        }else {
                            hqFrsView.showSetFaceStatus("Not platformApiError");
                        }
                    }
                });
    }

    @Override
    public void getFaceUserList() {
        FaceService.getService().getUserFaceList(123)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserFaceListResult>() {
                    @Override
                    public void call(GetUserFaceListResult getFaceUserListResult) {
                        // Sorts the returned list in place before handing it over, so the view
                        // receives that same list object ordered by face user name.
                        Collections.sort(getFaceUserListResult.faceUserInfoList, new Comparator<UserFaceInfo>() {
                            @Override
                            public int compare(UserFaceInfo lhs, UserFaceInfo rhs) {
                                // The Collator orders names by the rules of the Chinese locale
                                // instead of by raw char values; a new instance is fetched for
                                // each comparison.
                                Comparator<Object> compat = Collator.getInstance(Locale.CHINA);
                                return compat.compare(lhs.getUserFaceName(), rhs.getUserFaceName());
                            }
                        });
                        hqFrsView.showFaceUserList(getFaceUserListResult.faceUserInfoList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Throwables that are not PlatformApiError reach the view with an empty
                        // string. The delete, update and query calls below do the same.
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            hqFrsView.showError(e.getErrorDescription());
                        }else {
                            hqFrsView.showError("");
                        }
                    }
                });



    }

    @Override
    public void deleteFaceUser(final UserFaceInfo userFaceInfo,final int pos) {
        List<String> flist = new ArrayList<>();
        // Only the face id of the first relation entry is sent, so the relation list must hold at
        // least one entry, or get(0) throws before any request is made.
        flist.add(userFaceInfo.getUserFaceRelationList().get(0).getUserFaceId());
        String userFaceName = userFaceInfo.getUserFaceName();
        FaceService.getService().deleteUserFaceInfo(123, userFaceName, flist)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteUserFaceInfoResult>() {
                    @Override
                    public void call(DeleteUserFaceInfoResult getDeleteFaceUserResult) {
                        // The view gets back the position the caller passed in; nothing here
                        // checks that the item is still at that position when the reply arrives.
                        hqFrsView.showDeleteView(pos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            hqFrsView.showError(e.getErrorDescription());
                        }else {
                            hqFrsView.showError("");
                        }
                    }
                });

    }

    /**
     * This method is not declared in HQfrsPresenter, so callers need an HQfrsPresenterImpl
     * reference; on success the same list of image ids is handed back to the view.
     */
    public void deleteFaceImage(final List<String> faceImageIDs) {
         FaceService.getService().deleteUserFaceImage(123, faceImageIDs)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Action1<DeleteUserFaceImageResult>() {
                     @Override
                     public void call(DeleteUserFaceImageResult deleteUserFaceImageResult) {
                         hqFrsView.showDeleteImageView(faceImageIDs);
                     }
                 }, new Action1<Throwable>() {
                     @Override
                     public void call(Throwable throwable) {
                         if (throwable instanceof PlatformApiError) {
                             PlatformApiError e = (PlatformApiError) throwable;
                             hqFrsView.showError(e.getErrorDescription());
                         }else {
                             hqFrsView.showError("");
                         }
                     }
                 });

    }

    @Override
    public void HQfrsUpdateFaceUser(final String usertid, final String username) {
        List<String> fl = new ArrayList<>();
        fl.add(usertid);
        FaceService.getService().updateUserFaceInfo(123, fl,username)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserFaceInfoResult>() {
                    @Override
                    public void call(UpdateUserFaceInfoResult getUpdateFaceUserResult) {
                        // The shared name map changes only after the update call succeeds, so a
                        // failed rename leaves the old name in HQfrsMap.
                        VelravikApplication.HQfrsMap.put(usertid,username);
                        hqFrsView.showUpdateFaceUserView(username);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            hqFrsView.showError(e.getErrorDescription());
                        }else {
                            hqFrsView.showError("");
                        }
                    }
                });

    }

    /**
     * Looks up names for the given ids and merges them into VelravikApplication.HQfrsMap.
     */
    @Override
    public void getFaceUserInfo(List<String> list) {
        FaceService.getService().queryUserFaceInfos(123, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QueryUserFaceInfosResult>() {
                    @Override
                    public void call(QueryUserFaceInfosResult getFaceUserInfoResult) {
                        Map<String,String> map = getFaceUserInfoResult.mFaceInfoMap;
                        // Each returned id overwrites any name already stored for it, while ids
                        // absent from the reply keep their existing entries.
                        for(String key:map.keySet()){
                            VelravikApplication.HQfrsMap.put(key,map.get(key));
                        }
                        // The view is handed null instead of a list; the merged names live in
                        // HQfrsMap, not in the argument.
                        hqFrsView.showFaceUserList(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            hqFrsView.showError(e.getErrorDescription());
                        }else {
                            hqFrsView.showError("");
                        }
                    }
                });
    }

    @Override
    public void HQfrsAddFaceUsers(String face_image_id,String face_url, final String face_user_name) {
        FaceService.getService().addUserFace(0,face_image_id,face_url,face_user_name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddUserFaceResult>() {
                    @Override
                    public void call(AddUserFaceResult getHQfrsAddUserResult) {
                        LogUtil.d("hqfrs","---HQfrsAddFaceUsers---");
                        // The success message uses the name the caller passed, which the callback
                        // captures because the parameter is final.
                        hqFrsView.showAddFaceUserView(face_user_name);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            // Errors here show the numeric platform error code turned into text,
                            // where the other methods show the error description.
                            hqFrsView.showError(e.getPlatformErrorCode()+"");
                        }else{
                            hqFrsView.showError("");
                        }
                    }
                });


    }
}
