package com.velravik.sdk.device.service.cmd.snap;

/**
 * An alarm snapshot after DecodeSnap: one video frame and the time it was taken.
 */
public class DecodedSnapInfo {
    public byte[] snap_data;
    public long clock_realtime;
    public boolean is_key_frame;
}
