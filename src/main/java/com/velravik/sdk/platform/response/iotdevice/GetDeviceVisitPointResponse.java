/*
 * Lists a camera's preset points, each with both a string id and an int id, a name, an image URL
 * and a position string, and pairs itself with GetDeviceVisitPointRequest.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequest;

import java.util.List;

/**
 * The preset (visit) points of a camera.
 */
public class GetDeviceVisitPointResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetDeviceVisitPointRequest> getRelateRequestClass() {
        return GetDeviceVisitPointRequest.class;
    }

    public static class Body {
        public String point_id;
        public int point_int_id;
        public String name;
        public String image_url;
        public String position;
    }
}
