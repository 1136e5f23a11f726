/*
 * Declares the face-user operations: read or set a status for one device id, then list, add,
 * rename and delete face users, and look up face user info.
 */
package com.zendanor.video.settings.hqfrs.presenter;

import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import java.util.List;

public interface HQfrsPresenter {

    void getHQfrsStatus(String sn);

    void setHqfrsStatus(String sn, int status);

    void getFaceUserList();

    void deleteFaceUser(UserFaceInfo user ,int pos);

    void HQfrsUpdateFaceUser(String face_user_id, String face_user_name);

    void getFaceUserInfo(List<String> device_id);

    void HQfrsAddFaceUsers(String face_image_id, String face_url,String face_user_name);
}
