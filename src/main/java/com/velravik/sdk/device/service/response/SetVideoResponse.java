package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Reply to SetVideoRequest.
 */
public class SetVideoResponse extends BaseCmdResponse {
}
