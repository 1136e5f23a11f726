/*
 * Turns each entry of a device record list response into a CloudRecord. The list is built once in
 * createBy, which the constructor runs right after passing the response to the base class.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.entity.cloud.CloudRecord;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud recording segments of a device channel.
 */
public class GetCloudRecordListResult extends PlatformApiResult<UserDeviceRecordListResponse> {

    /**
     * Null when getCode() is not 0 or body is null. An empty body gives an empty list.
     */
    private List<CloudRecord> cloudRecordList;

    public GetCloudRecordListResult(UserDeviceRecordListResponse response) {
        super(response);
        createBy(response);
    }

    public List<CloudRecord> getCloudRecordList() {
        return cloudRecordList;
    }

    @Override
    public void createBy(UserDeviceRecordListResponse response) {
        if (response.getCode() == 0 && response.body != null) {
            List<CloudRecord> list = new ArrayList<>();
            // Keeps the response order. start_time and time_len are copied as they are, and
            // record_type is converted through CloudRecordType.getType.
            for (UserDeviceRecordListResponse.Body body : response.body) {
                CloudRecord record = new CloudRecord();
                record.setStartTime(body.start_time);
                record.setLength(body.time_len);
                record.setType(CloudRecordType.getType(body.record_type));
                list.add(record);
            }
            // Assigned only after the loop has finished, so the getter returns either null or the
            // complete list.
            cloudRecordList = list;
        }
    }
}
