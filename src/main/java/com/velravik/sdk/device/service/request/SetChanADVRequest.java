/*
 * Adds picture settings to the channel choice of SetChanRequest: a matrix_x by matrix_y grid, a
 * client type, video_quality and vstrm. StartVideoRequest carries the same ch_no, client_type,
 * video_quality and vstrm fields.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Chooses the channels of a recorder composite picture.
 */
public class SetChanADVRequest extends BaseCmdRequest {
    int ch_no;
    /**
     * chans_count is set on its own and is not derived from chans.length. For example, chans {1,
     * 2, 3, 4} should go with chans_count 4, and nothing here checks that they agree.
     */
    int[] chans;
    int chans_count;
    ClientType client_type;
    int matrix_x;
    int matrix_y;
    int video_quality;
    int vstrm;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * The caller's array itself is stored, not a copy, so later writes to that array change this
     * request.
     */
    public void setChans(int[] chans) {
        this.chans = chans;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type;
    }

    public void setMatrix_x(int matrix_x) {
        this.matrix_x = matrix_x;
    }

    public void setMatrix_y(int matrix_y) {
        this.matrix_y = matrix_y;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    public void setVstrm(int vstrm) {
        this.vstrm = vstrm;
    }
}
