/*
 * A nonzero return means failure; the reply fields are written into the given response, because
 * send makes Gson reuse that instance instead of creating a new one.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DrawPanoramicRequest;

/**
 * Sends DrawPanoramicRequest to the device.
 */
public class DrawPanoramic extends BaseCmd {
    public int call(CmdDeviceInfo info, DrawPanoramicRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
