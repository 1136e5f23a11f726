package com.zendanor.video.remote;

/**
 * Told when the owner revokes the share of the device that is open.
 */
public interface DeleteShareListener {
    void onDeleteShare();
}
