/*
 * Records which kinds of stream are active for each device and channel, keeping one map entry per
 * device, channel and type. watch adds an entry and unwatch removes it. The isPlaying methods each
 * test for one type, and getCurrentStateType returns the first active type. A device channel can
 * hold several types at once, and clean drops every entry.
 */
package com.velravik.sdk.device.helper;

import java.util.concurrent.ConcurrentHashMap;

public class StateMonitor {
    private ConcurrentHashMap<String, Type> mStateMap;

    private static StateMonitor mInstance = null;

    public enum Type {
        LIVE_VIDEO,
        LIVE_AUDIO,
        SD_RECORD,
        CLOUD_RECORD,
        LIVE_TALKBACK
    }

    /**
     * The map is created here and never replaced, so the null checks below always pass.
     */
    private StateMonitor() {
        mStateMap = new ConcurrentHashMap<String, Type>();
    }

    public static StateMonitor getInstance() {
        if (mInstance == null) {
            synchronized (StateMonitor.class) {
                if (mInstance == null) {
                    mInstance = new StateMonitor();
                }
            }
        }

        return mInstance;
    }

    public void watch(Type type, String devId, int chNo) {
        if (mStateMap != null) {
            // The key joins device id, channel number and type name without separators, e.g.
            // "abc", 3 and LIVE_AUDIO give "abc3LIVE_AUDIO". Watching twice keeps one entry, and
            // one unwatch removes it.
            String key = devId + Integer.toString(chNo) + type.name();
            mStateMap.put(key, type);
        }
    }

    public void unwatch(Type type, String devId, int chNo) {
        if (mStateMap != null) {

            String key = devId + Integer.toString(chNo) + type.name();
            mStateMap.remove(key);
        }
    }

    public boolean isPlayingLiveVideo(String devId, int chNo) {
        if (mStateMap != null) {

            String key = devId + Integer.toString(chNo) + Type.LIVE_VIDEO.name();
            Type type = mStateMap.get(key);
            // The stored value always equals the type named in the key, so finding the key is
            // enough to return true.
            if (type != null && type == Type.LIVE_VIDEO) {
                return true;
            }
        }

        return false;
    }

    public boolean isPlayingLiveAudio(String devId, int chNo) {
        if (mStateMap != null) {

            String key = devId + Integer.toString(chNo) + Type.LIVE_AUDIO.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.LIVE_AUDIO) {
                return true;
            }
        }

        return false;
    }

    public boolean isPlayingLiveTalkback(String devId, int chNo) {
        if (mStateMap != null) {

            String key = devId + Integer.toString(chNo) + Type.LIVE_TALKBACK.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.LIVE_TALKBACK) {
                return true;
            }
        }

        return false;
    }

    public boolean isPlayingCloudVideo(String devId, int chNo) {
        if (mStateMap != null) {

            String key = devId + Integer.toString(chNo) + Type.CLOUD_RECORD.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.CLOUD_RECORD) {
                return true;
            }
        }

        return false;
    }

    public boolean isPlayingSDRecordVideo(String devId, int chNo) {
        if (mStateMap != null) {

            String key = devId + Integer.toString(chNo) + Type.SD_RECORD.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.SD_RECORD) {
                return true;
            }
        }

        return false;
    }

    public Type getCurrentStateType(String devId, int channelId) {
        if (mStateMap != null) {

            // Types are tried in declaration order, so with LIVE_VIDEO and SD_RECORD both watched
            // this returns LIVE_VIDEO; null means none are watched.
            for (Type t : Type.values()) {
                String key = devId + Integer.toString(channelId) + t.name();
                Type type = mStateMap.get(key);
                if (type != null) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

    public void clean() {
        if (mStateMap != null) {
            mStateMap.clear();
        }
    }
}
