package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Reply to SetLedStatusRequest.
 */
public class SetLedStatusResponse extends BaseCmdResponse {
}
