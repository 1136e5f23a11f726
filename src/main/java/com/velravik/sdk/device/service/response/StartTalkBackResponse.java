package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Reply to StartTalkBackRequest.
 */
public class StartTalkBackResponse extends BaseCmdResponse {
}
