/*
 * Builds a map from face user id to face user name out of the response list, filled by createBy
 * during construction.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.QueryUserFaceInfosResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryUserFaceInfosResult extends PlatformApiResult<QueryUserFaceInfosResponse> {

    public Map<String, String> mFaceInfoMap;

    public QueryUserFaceInfosResult(QueryUserFaceInfosResponse faceUserInfoResponse) {
        super(faceUserInfoResponse);
        createBy(faceUserInfoResponse);
    }

    @Override
    public void createBy(QueryUserFaceInfosResponse entity) {
        // Created when absent, so a null entity or body leaves an empty map, and a repeated
        // createBy call adds to it.
        if (mFaceInfoMap == null) {
            mFaceInfoMap = new HashMap<>();
        }
        if(entity != null && entity.body != null ) {
            List<QueryUserFaceInfosResponse.Body> faceUserInfoBodyList = entity.body;
            for (QueryUserFaceInfosResponse.Body faceUserInfoBody : faceUserInfoBodyList) {
                // A repeated id keeps the last name: entries ("7","A") then ("7","B") leave "7"
                // mapped to "B".
                mFaceInfoMap.put(faceUserInfoBody.face_user_id, faceUserInfoBody.face_user_name);
            }
        }

    }

    public Map<String, String> getUserFaceInfosMap() {
        return mFaceInfoMap;
    }
}
