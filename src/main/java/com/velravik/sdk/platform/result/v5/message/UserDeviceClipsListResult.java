/*
 * Turns a device clips response into a result that holds its body and a flat list of its timeline
 * entries. The constructor passes the response to the base result, then createBy fills both, and
 * the getters return them. The list getter hands out the internal list itself, so changes a caller
 * makes to it show in this result.
 */
package com.velravik.sdk.platform.result.v5.message;

import android.util.Log;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceClipsListResult extends PlatformApiResult<UserDeviceClipsResponse> {

    private UserDeviceClipsResponse.Body bodyss;
    /**
     * Starts empty so the list getter never returns null, even when the code is nonzero or the
     * body is missing.
     */
    private List<UserDeviceClipsResponse.TimelineInfo> list = new ArrayList<UserDeviceClipsResponse.TimelineInfo>();
    public UserDeviceClipsListResult(UserDeviceClipsResponse userDeviceClipsResponse) {
        super(userDeviceClipsResponse);
        createBy(userDeviceClipsResponse);
    }
    public UserDeviceClipsResponse.Body getUserDeviceClipsResponse() {
        return bodyss;
    }

    public List<UserDeviceClipsResponse.TimelineInfo> getUserDeviceClipsTimelineInfo() {
        return list;
    }


    @Override
    public void createBy(UserDeviceClipsResponse response) {
        UserDeviceClipsResponse.Body bodys = response.body;
        // Only a zero code with a body updates the result; otherwise the body stays null and the
        // list keeps whatever it held before.
        if (response.getCode() == 0 && bodys != null) {
            this.bodyss = bodys;
          // timeline_info must be non-null whenever the body is. The list is refilled, so a
          // second createBy (the wrapper's) gives the same entries.
          list.clear();
          for (UserDeviceClipsResponse.TimelineInfo timelineInfo  : bodys.timeline_info) {
              Log.d("zzq", "createBy: ");
              list.add(timelineInfo);
          }
        }
    }
}
