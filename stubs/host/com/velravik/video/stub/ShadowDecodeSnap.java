package com.velravik.video.stub;

import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the native alarm-snapshot decryption behind DecodeSnap: the stand-in platform
 * stores snapshots unencrypted, as one key frame in StandInMedia's format, so the file's bytes are
 * the frame, taken at the file's time.
 */
@Implements(DecodeSnap.class)
public class ShadowDecodeSnap {
    @Implementation
    protected static int danaclouddecodesnap(String path, DecodedSnapInfo info) {
        File file = new File(path);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            info.snap_data = data;
            info.clock_realtime = file.lastModified();
            info.is_key_frame = true;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
