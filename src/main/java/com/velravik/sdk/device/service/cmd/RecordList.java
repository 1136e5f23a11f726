/*
 * Typed entry point that passes the device info, a RecordListRequest and a RecordListResponse to
 * the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.RecordListResponse;

/**
 * Sends RecordListRequest to the device.
 */
public class RecordList extends BaseCmd {
    public int call(CmdDeviceInfo info, RecordListRequest request, RecordListResponse response) {
        return send(info, request, response);
    }
}
