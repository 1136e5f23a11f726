package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Reply to StartVideoRequest.
 */
public class StartVideoResponse extends BaseCmdResponse {
}
