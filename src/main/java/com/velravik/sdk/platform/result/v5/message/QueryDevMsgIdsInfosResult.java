/*
 * Converts the response's face_user_idxs entries into DevMsgIdsInfos objects, each pairing a face
 * user id with its time points. createBy runs during construction.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DevMsgIdsInfos;
import com.velravik.sdk.platform.response.v5.message.QueryDevMsgIdsInfosResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryDevMsgIdsInfosResult extends PlatformApiResult<QueryDevMsgIdsInfosResponse> {

    public List<DevMsgIdsInfos> devMsgInfos;

    public QueryDevMsgIdsInfosResult(QueryDevMsgIdsInfosResponse queryDevMsgIdsInfosResponse) {
        super(queryDevMsgIdsInfosResponse);
        createBy(queryDevMsgIdsInfosResponse);
    }

    @Override
    public void createBy(QueryDevMsgIdsInfosResponse entity) {
        // Created first, so devMsgInfos is empty rather than null whenever the data below is
        // missing.
        if (devMsgInfos == null) {
            devMsgInfos = new ArrayList<DevMsgIdsInfos>();
        }
        // Any of the three missing levels (entity, body or face_user_idxs) ends with an empty
        // list.
        if(entity == null || entity.body == null || entity.body.face_user_idxs == null) {
            return ;
        }
        List<QueryDevMsgIdsInfosResponse.MsgsInfos> msgsInfoses = entity.body.face_user_idxs;
        for (QueryDevMsgIdsInfosResponse.MsgsInfos msgsInfos : msgsInfoses) {
            DevMsgIdsInfos devMsgIdsInfos = new DevMsgIdsInfos();
            devMsgIdsInfos.setFace_user_id(msgsInfos.face_user_id);
            // The time_points value is passed straight through, so the result holds the same
            // object the response held.
            devMsgIdsInfos.setTimePoints(msgsInfos.time_points);
            devMsgInfos.add(devMsgIdsInfos);
        }
    }

}
