/*
 * Converts the response's body entries into a list of ActivityService objects in the constructor,
 * copying activity_id and image_url field by field.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud promotions offered for a device.
 */
public class GetActivityServiceListResult extends PlatformApiResult<GetActivityServiceListResponse> {

    private List<ActivityService> activityServiceList;

    public GetActivityServiceListResult(GetActivityServiceListResponse response) {
        super(response);
        createBy(response);
    }

    public List<ActivityService> getActivityServiceList() {
        return activityServiceList;
    }

    public static class ActivityService {
        public int activityId;
        public String imageUrl;
    }

    @Override
    public void createBy(GetActivityServiceListResponse response) {
        // On a non-zero code or a null body the list is left null, not empty, so callers must
        // check for null.
        if (response.getCode() == 0 && response.body != null) {
            List<ActivityService> list = new ArrayList<>();
            for (GetActivityServiceListResponse.Body body : response.body) {
                ActivityService service = new ActivityService();
                service.activityId = body.activity_id;
                service.imageUrl = body.image_url;
                list.add(service);
            }
            // An empty body array gives an empty list here, unlike the null left by a failed
            // reply.
            activityServiceList = list;
        }
    }
}
