/*
 * Opens a live stream for one channel with a client type, video_quality and vstrm.
 * SetChanADVRequest carries these same fields plus a channel grid, and StopVideoRequest ends the
 * stream using only the channel.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Starts live video.
 */
public class StartVideoRequest extends BaseCmdRequest {
    int ch_no;
    /**
     * client_type is an object reference, so it stays null until setClient_type is called.
     */
    ClientType client_type;
    int video_quality;
    int vstrm;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    public void setVstrm(int vstrm) {
        this.vstrm = vstrm;
    }
}
