/*
 * Turns a face user list response into UserFaceInfo objects. Each object holds a name and a list
 * of relations, and each relation holds a face user id with its face images. createBy walks three
 * levels: body entries, their face_users, then each user's faces. The constructor here only calls
 * super, so faceUserInfoList stays null until createBy runs.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserFaceListResult extends PlatformApiResult<GetUserFaceListResponse> {

    public List<UserFaceInfo> faceUserInfoList;

    public GetUserFaceListResult(GetUserFaceListResponse faceUserInfoResponse) {
        super(faceUserInfoResponse);
    }

    @Override
    public void createBy(GetUserFaceListResponse entity) {
        // The list is created before the null check, so after createBy a null entity or body gives
        // an empty list. Repeated calls append.
        if (faceUserInfoList == null) {
            faceUserInfoList = new ArrayList<>();
        }
        if (entity == null || entity.body == null) return;
        List<GetUserFaceListResponse.Body> bodyList = entity.body;
        for (GetUserFaceListResponse.Body body : bodyList) {
            UserFaceInfo userFaceInfo = new UserFaceInfo();
            userFaceInfo.setUserFaceName(body.face_user_name);
            // A null face_users still yields an empty relation list, never null.
            List<UserFaceInfo.UserFaceRelation> relationList = new ArrayList<>();
            if (body.face_users != null) {
                for (int i = 0; i < body.face_users.size(); i++) {
                    UserFaceInfo.UserFaceRelation userFaceRelation = new UserFaceInfo.UserFaceRelation();
                    // A null face user still adds a blank relation with no id or detail list, so
                    // the relation count equals face_users size. For example, [u1, null] gives two
                    // relations, the second blank.
                    if (body.face_users.get(i) != null) {
                        GetUserFaceListResponse.FaceUser faceUser = body.face_users.get(i);
                        userFaceRelation.setUserFaceId(faceUser.face_user_id);
                        ArrayList<UserFaceInfo.FaceDetail> faceDetailList = new ArrayList<>();
                        if(faceUser.faces != null) {
                            for (int j = 0; j < faceUser.faces.size(); j++) {
                                UserFaceInfo.FaceDetail faceDetail = new UserFaceInfo.FaceDetail();
                                // Each face entry must be non-null, since its fields are read
                                // directly.
                                GetUserFaceListResponse.Face face = faceUser.faces.get(j);
                                faceDetail.setFaceId(face.face_image_id);
                                faceDetail.setFaceOriImageUrl(face.image_url);
                                faceDetail.setFaceUrl(face.face_url);
                                faceDetailList.add(faceDetail);
                            }
                        }
                        // The detail list is set even when it is empty or faces is null.
                        userFaceRelation.setFaceDetailList(faceDetailList);
                    }
                    relationList.add(userFaceRelation);
                }
            }
            userFaceInfo.setUserFaceRelationList(relationList);
            faceUserInfoList.add(userFaceInfo);
        }
    }

    public List<UserFaceInfo> getUserFaceInfoList() {
        return faceUserInfoList;
    }
}
