/*
 * Builds a HashMap from each phantom device id in the response to its device id; when the body is
 * null or empty the public map stays null.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetHilinkCorrectDeviceIdResponse;

import java.util.HashMap;

public class GetHilinkCorrectDeviceIdResult extends PlatformApiResult<GetHilinkCorrectDeviceIdResponse> {
    public HashMap<String, String> response;

    public GetHilinkCorrectDeviceIdResult(GetHilinkCorrectDeviceIdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetHilinkCorrectDeviceIdResponse resonpse) {
        if (resonpse.body == null || resonpse.body.isEmpty()) {
            return;
        }
        // phantom device id -> real device id
        response = new HashMap<String, String>();
        // HashMap.put keeps the last value for a repeated phantom id, so entries (p1, d1) then
        // (p1, d2) leave p1 mapped to d2.
        for (int i = 0; i < resonpse.body.size(); i++) {
            response.put(resonpse.body.get(i).phantom_device_id, resonpse.body.get(i).device_id);
        }
    }
}
