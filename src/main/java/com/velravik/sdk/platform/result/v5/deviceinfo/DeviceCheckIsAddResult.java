/*
 * Turns each entry of the check answer into a DeviceAddedOnlineInfoV4, mapping the raw existed,
 * added and online codes to their constant types. The constructor runs createBy after super, so
 * getInfos returns a list once construction ends.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Existence, added and online state of each asked device, in the order the platform lists them.
 */
public class DeviceCheckIsAddResult extends PlatformApiResult<DeviceCheckIsAddResponse> {
    private List<DeviceAddedOnlineInfoV4> infos;

    public DeviceCheckIsAddResult(DeviceCheckIsAddResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeviceCheckIsAddResponse response) {
        // A new list on each call means that a repeated createBy replaces the entries instead of
        // adding to them. A missing body gives an empty list, not null.
        infos = new ArrayList<>();
        if (response.body != null) {
            for (DeviceCheckIsAddResponse.Body body : response.body) {
                infos.add(new DeviceAddedOnlineInfoV4(body.device_id, ExistedState.getExistedState(body.is_existed),
                        AddedState.getAddedState(body.added_state), OnlineType.getOnlineType(body.online)));
            }
        }
    }

    public List<DeviceAddedOnlineInfoV4> getInfos() {
        return infos;
    }
}
