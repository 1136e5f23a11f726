/*
 * Copies the visit-point entries of a device response into VisitPoint objects, filled in the
 * constructor through createBy.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：获取设备访问点信息
 */
public class GetDeviceVisitPointResult extends PlatformApiResult<GetDeviceVisitPointResponse> {
    /**
     * Initialized at declaration, so getVisitPoints returns an empty list rather than null when
     * the body is null.
     */
    List<VisitPoint> visitPoints = new ArrayList<>();

    public GetDeviceVisitPointResult(GetDeviceVisitPointResponse getDeviceVisitPointResponse) {
        super(getDeviceVisitPointResponse);
        createBy(getDeviceVisitPointResponse);
    }

    @Override
    public void createBy(GetDeviceVisitPointResponse response) {
        // Clearing first makes another createBy call replace the points rather than append to
        // them.
        visitPoints.clear();
        if (response.body != null) {
            for (GetDeviceVisitPointResponse.Body  body : response.body) {
                VisitPoint info = new VisitPoint();
                info.setPoint_id(body.point_id);
                info.setPoint_int_id(body.point_int_id);
                info.setName(body.name);
                info.setImage_url(body.image_url);
                info.setPosition(body.position);
                visitPoints.add(info);
            }

        }
    }

    /**
     * Returns the live list, so a later createBy also clears what a caller holds.
     */
    public List<VisitPoint> getVisitPoints() {
        return visitPoints;
    }
}
