/*
 * Callbacks that the HQFRS presenter uses to update its screen: the face-user list, deletions,
 * additions, errors, and the on/off status.
 */
package com.zendanor.video.settings.hqfrs;

import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.base.mvp.IBaseView;

import java.util.List;

public interface HqFrsView extends IBaseView{

    void showFaceUserList(List<UserFaceInfo> faceUserInfoList);

    void showError(String msg);

    void showAddFaceUserView(String name);

    void showDeleteView(int pos);

    void showUpdateFaceUserView(String name);

    void showDeleteImageView(List<String> faceImageIds);

    void showSetFaceStatus(String stats);

    /**
     * In HqFrsActivity, any stats above 0 shows the switch as on.
     */
    void showHqfrsStatus(int stats);
}
