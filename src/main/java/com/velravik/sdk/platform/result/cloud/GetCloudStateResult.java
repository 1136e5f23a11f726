/*
 * Builds one CloudStateInfo per entry of a cloud state response, holding device id, channel and a
 * CloudState value, so callers get typed states instead of raw ones. createBy fills the list once,
 * called from the constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud storage states of the asked device channels.
 */
public class GetCloudStateResult extends PlatformApiResult<DeviceGetCloudStateResponse> {

    /**
     * Null unless getCode() is 0 and body is non-null. An empty body yields an empty list.
     */
    private List<CloudStateInfo> cloudStates;

    public GetCloudStateResult(DeviceGetCloudStateResponse response) {
        super(response);
        createBy(response);
    }

    public List<CloudStateInfo> getCloudStates() {
        return cloudStates;
    }

    @Override
    public void createBy(DeviceGetCloudStateResponse response) {
        if (response.getCode() == 0 && response.body != null) {
            List<CloudStateInfo> list = new ArrayList<>();
            for (DeviceGetCloudStateResponse.Body body : response.body) {
                CloudStateInfo info = new CloudStateInfo();
                info.setDeviceId(body.device_id);
                info.setChannel(body.chan_no);
                // The raw state value is converted through CloudState.getType before it is stored.
                info.setCloudState(CloudState.getType(body.state));
                list.add(info);
            }
            cloudStates = list;
        }
    }
}
