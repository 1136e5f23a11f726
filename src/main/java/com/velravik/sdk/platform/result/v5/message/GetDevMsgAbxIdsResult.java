/*
 * Converts the face users in a response into DevMsgAbxIdsModel objects. Each object holds the
 * user's name and a list of that user's face entries (user id, image id and url), kept in response
 * order.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbxIdsResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbxIdsResult extends PlatformApiResult<GetDevMsgAbxIdsResponse> {

    public List<DevMsgAbxIdsModel> devMsgAbxIdsUserList;

    public GetDevMsgAbxIdsResult(GetDevMsgAbxIdsResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgAbxIdsResponse response) {
        // The list is created before the null checks, so after construction it is never null. A
        // missing response, body or face_users leaves it empty, and a second createBy call appends
        // to the existing list.
        if (devMsgAbxIdsUserList == null) {
            devMsgAbxIdsUserList = new ArrayList<>();
        }
        if (response != null && response.body != null && response.body.face_users != null) {
            List<GetDevMsgAbxIdsResponse.FaceUser> face_users = response.body.face_users;
            for (GetDevMsgAbxIdsResponse.FaceUser entity : face_users) {
                DevMsgAbxIdsModel devMsgAbxIdsModel = new DevMsgAbxIdsModel();
                devMsgAbxIdsModel.setFace_user_name(entity.face_user_name);
                List<DevMsgAbxIdsModel.FaceUserAbs> faceUserAbs = new ArrayList<>();
                for (GetDevMsgAbxIdsResponse.FaceAbs entityFaceAbs : entity.face_user_abs) {
                    DevMsgAbxIdsModel.FaceUserAbs faceUserAb = new DevMsgAbxIdsModel.FaceUserAbs();
                    faceUserAb.setFace_user_id(entityFaceAbs.face_user_id);
                    faceUserAb.setFace_image_id(entityFaceAbs.face_image_id);
                    faceUserAb.setFace_url(entityFaceAbs.face_url);
                    faceUserAbs.add(faceUserAb);
                }
                devMsgAbxIdsModel.setFaceUserAbs(faceUserAbs);
                devMsgAbxIdsUserList.add(devMsgAbxIdsModel);
            }
        }
    }
}
