/*
 * Wraps a firmware-check response and keeps its list of entries for getRomCheckResult.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;

import java.util.List;

/**
 * The firmware entries of a check.
 */
public class RomCheckResult extends PlatformApiResult<RomCheckResponse> {

    private List<RomCheckEntity> romCheckResult;

    public RomCheckResult(RomCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(RomCheckResponse response) {
        // Keeps the response's own list object, not a copy, so it is null when the response had no
        // body.
        romCheckResult = response.body;
    }

    public List<RomCheckEntity> getRomCheckResult() {
        return romCheckResult;
    }
}
