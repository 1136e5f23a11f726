/*
 * Holds the channel, movement code and stream quality for a camera move, each written only through
 * its setter.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Moves the camera; video_quality is kept for the stream.
 */
public class PtzCtrlRequest extends BaseCmdRequest {
    int ch_no;
    /**
     * Stays null until setCode is called.
     */
    PTZ code;
    /**
     * Defaults to 0 if setVideo_quality is never called.
     */
    int video_quality;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setCode(PTZ code) {
        this.code = code;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }
}
