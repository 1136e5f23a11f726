package com.velravik.sdk.device.service.cmd.snap;

/**
 * Decrypts an alarm snapshot file downloaded from the cloud, in the native library.
 */
public class DecodeSnap {
    public static native int danaclouddecodesnap(String path, DecodedSnapInfo info);
}
