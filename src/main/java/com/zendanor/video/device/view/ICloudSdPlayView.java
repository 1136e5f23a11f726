package com.zendanor.video.device.view;

/**
 * A player of cloud, SD card or local recordings; it is told when a recording ends.
 */
public interface ICloudSdPlayView extends ILivePlayView {
    void showRecordVideoPlayEnd();
}
