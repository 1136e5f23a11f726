/*
 * Holds two int angles and has getters only. The values can be passed straight to
 * SetDevDirectionRequest's setters of the same names.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Where the camera points.
 */
public class GetDevDirectionResponse extends BaseCmdResponse {
    int angle_x;
    int angle_y;

    public int getAngle_x() {
        return angle_x;
    }

    public int getAngle_y() {
        return angle_y;
    }
}
