/*
 * Creates one video, audio, extend and connection dispatcher, each given the same DeviceManager,
 * and hands them out through accessors. The package-private constructor means only this package
 * builds it, and the four dispatchers are fixed for the instance's lifetime.
 */
package com.velravik.sdk.device;

/**
 * Holds the dispatchers that register the SDK's native data and connection callbacks and hand
 * their deliveries on per device.
 */
public class CallbackDispatcher {
    private final VideoDispatcher mVideoDispatcher;
    private final AudioDispatcher mAudioDispatcher;
    private final ExtendDispatcher mExtendDispatcher;
    private final ConnectionDispatcher mConnectionDispatcher;

    CallbackDispatcher(DeviceManager deviceManager) {
        mVideoDispatcher = new VideoDispatcher(deviceManager);
        mAudioDispatcher = new AudioDispatcher(deviceManager);
        mExtendDispatcher = new ExtendDispatcher(deviceManager);
        mConnectionDispatcher = new ConnectionDispatcher(deviceManager);
    }

    public VideoDispatcher videoDispatcher() {
        return mVideoDispatcher;
    }

    public AudioDispatcher audioDispatcher() {
        return mAudioDispatcher;
    }

    public ExtendDispatcher extendDispatcher() {
        return mExtendDispatcher;
    }

    public ConnectionDispatcher connectionDispatcher() {
        return mConnectionDispatcher;
    }
}
