package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Channel layout of a recorder picture: a matrix_x by matrix_y grid of chans.
 */
public class GetLayoutResponse extends BaseCmdResponse {
    int matrix_x;
    int matrix_y;
    int[] chans;

    public int getMatrix_x() {
        return matrix_x;
    }

    public int getMatrix_y() {
        return matrix_y;
    }

    public int[] getChans() {
        return chans;
    }
}
