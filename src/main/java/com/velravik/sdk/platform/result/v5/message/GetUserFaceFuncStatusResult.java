/*
 * Builds a map from device id to face-function status, converting each entry's numeric
 * facer_status through FaceFuncStatus.getFaceFuncStatus. The constructor fills it at once. The map
 * is created even for a null entity or body, so callers get an empty map rather than null.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceFuncStatusResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUserFaceFuncStatusResult extends PlatformApiResult<GetUserFaceFuncStatusResponse> {


    public Map<String,FaceFuncStatus> mFaceInfoMap;


    public GetUserFaceFuncStatusResult(GetUserFaceFuncStatusResponse faceRStatusResponse) {
        super(faceRStatusResponse);
        createBy(faceRStatusResponse);
    }

    @Override
    public void createBy(GetUserFaceFuncStatusResponse entity) {
        // Because the map is only created when absent, a second createBy call adds to the existing
        // entries instead of replacing them.
        if (mFaceInfoMap == null) {
            mFaceInfoMap = new HashMap<>();
        }
        if(entity != null && entity.body != null ) {
            List<GetUserFaceFuncStatusResponse.Body> faceRSBodyList = entity.body;
            for (GetUserFaceFuncStatusResponse.Body faceRSBody : faceRSBodyList) {
                // A later entry for the same device_id overwrites an earlier one: two entries for
                // "d1" leave only the second status.
                mFaceInfoMap.put(faceRSBody.device_id,
                        FaceFuncStatus.getFaceFuncStatus(faceRSBody.facer_status));
            }
        }

    }

    public Map<String, FaceFuncStatus> getUserFaceFuncStatusMap() {
        return mFaceInfoMap;
    }
}
