/*
 * Holds one curtain track: its number, a raw state value and a TrackState. The three fields are
 * set on their own, so setting trackStateValue does not update trackState, and the two can
 * disagree. The class implements Serializable, so TrackState, as an enum, serializes by name.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import java.io.Serializable;

/**
 * 窗帘轨道
 */

public class CurtainTrack implements Serializable {

    private int trackNo;
    /**
     * This is a raw integer stored beside trackState, and nothing here derives one from the other.
     */
    private int trackStateValue;
    /**
     * This is null until setTrackState is called, and it can also be null when it is filled from
     * TrackState.getTrackState with an unknown code.
     */
    private TrackState trackState;

    public void setTrackNo(int no) {
        this.trackNo = no;
    }

    public int getTrackNo() {
        return trackNo;
    }

    public void setTrackStateValue(int value) {
        this.trackStateValue = value;
    }

    public int getTrackStateValue() {
        return trackStateValue;
    }

    public void setTrackState(TrackState state) {
        this.trackState = state;
    }

    public TrackState getTrackState() {
        return trackState;
    }

    @Override
    public String toString() {
        return "CurtainTrack{" +
                "trackNo=" + trackNo +
                ", trackStateValue=" + trackStateValue +
                ", trackState=" + trackState +
                '}';
    }

    /**
     * The track state codes are 0 to 3, and SmartCurtainFunc sends them as the second long
     * argument of the control command.
     */
    public enum TrackState {
        DEPEND_ON_VALUE(0),
        OPEN(1),
        CLOSE(2),
        STOP(3);

        private int state;

        TrackState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        /**
         * Unlike MagnetStatus and RingStatus, an unknown code returns null rather than a default,
         * so getTrackState(4) gives null and callers must check for it.
         */
        public static TrackState getTrackState(int state) {
            if (OPEN.state == state) {
                return TrackState.OPEN;
            }
            if (CLOSE.state == state) {
                return TrackState.CLOSE;
            }
            if (STOP.state == state) {
                return TrackState.STOP;
            }
            if (DEPEND_ON_VALUE.state == state) {
                return TrackState.DEPEND_ON_VALUE;
            }
            return null;
        }

    }
}
