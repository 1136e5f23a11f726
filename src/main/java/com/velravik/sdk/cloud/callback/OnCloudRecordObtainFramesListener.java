package com.velravik.sdk.cloud.callback;

import com.velravik.video.jni.CloudPlayback;

/**
 * Frames grabbed from a cloud record for a request. Returning true ends the grab.
 */
public interface OnCloudRecordObtainFramesListener {
    boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData recordFrameData);

    void onObtainFailed(String requestId);
}
