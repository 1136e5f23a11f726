/*
 * Collects the face user names from the response into a list, filled by createBy during
 * construction.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetFaceNamesResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserfaceNamesResult extends PlatformApiResult<GetFaceNamesResponse> {

    public List<String> faceUserNameList;

    public GetUserfaceNamesResult(GetFaceNamesResponse getFaceNamesResponse) {
        super(getFaceNamesResponse);
        createBy(getFaceNamesResponse);
    }

    @Override
    public void createBy(GetFaceNamesResponse entity) {
        // Created before the checks, so the list is empty rather than null when entity, body or
        // face_users is missing. A second createBy call appends to it.
        if (faceUserNameList == null) {
            faceUserNameList = new ArrayList<String>();
        }
        if (entity != null && entity.body != null && entity.body.face_users != null){
            List<GetFaceNamesResponse.FaceUser> faceUserList = entity.body.face_users;
            for (GetFaceNamesResponse.FaceUser faceUser : faceUserList) {
                // Names are added in response order, keeping duplicates and null names as they
                // are.
                faceUserNameList.add(faceUser.face_user_name);
            }
        }
    }

}
