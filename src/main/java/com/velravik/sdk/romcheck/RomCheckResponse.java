package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.romupgrade.RomCheckEntity;

import java.util.List;

/**
 * One firmware entry per asked device.
 */
public class RomCheckResponse extends BaseResponse {

    public List<RomCheckEntity> body;
}
