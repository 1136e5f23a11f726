/*
 * Maps each entry of a recording info response to a CloudRecordPlayInfo. It copies the channel,
 * storage location, timing and size fields and gives each entry a composite id. createBy does this
 * once, called by the constructor after the base class gets the response.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Play information of cloud recordings.
 */
public class GetCloudRecordPlayInfoResult extends PlatformApiResult<UserDeviceGetRecordInfoResponse> {

    /**
     * Stays null unless getCode() is 0 and body is non-null.
     */
    private List<CloudRecordPlayInfo> cloudRecordPlayInfoList;

    public GetCloudRecordPlayInfoResult(UserDeviceGetRecordInfoResponse response) {
        super(response);
        createBy(response);
    }

    public List<CloudRecordPlayInfo> getCloudRecordPlayInfoList() {
        return cloudRecordPlayInfoList;
    }

    @Override
    public void createBy(UserDeviceGetRecordInfoResponse response) {
        if (response.getCode() == 0 && response.body != null) {
            List<CloudRecordPlayInfo> list = new ArrayList<>();
            for (UserDeviceGetRecordInfoResponse.Body body : response.body) {
                CloudRecordPlayInfo info = new CloudRecordPlayInfo();
                // The id joins device id and start time with an underscore: device_id "cam1" and
                // start_time 1600 give "cam1_1600". Two entries of one device with equal start
                // times therefore share an id.
                info.setId(body.device_id + "_" + body.start_time);
                info.setChannel(body.chan_no);
                info.setHost(body.host);
                info.setBucket(body.bucket);
                info.setPath(body.path);
                info.setStartTime(body.start_time);
                info.setTimeLen(body.time_len);
                info.setSize(body.size);
                info.setOffset(body.offset);
                list.add(info);
            }
            cloudRecordPlayInfoList = list;
        }
    }
}
