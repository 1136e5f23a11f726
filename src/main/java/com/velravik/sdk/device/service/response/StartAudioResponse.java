package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Reply to StartAudioRequest.
 */
public class StartAudioResponse extends BaseCmdResponse {
}
