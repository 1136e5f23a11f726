/*
 * Eight move directions, STOP, and the LOCk/UNLOCK pair; the constants carry no numeric value.
 */
package com.velravik.sdk.device.constant;

/**
 * Pan/tilt commands of PtzCtrlRequest.
 */
public enum PTZ {
    MOVE_UP,
    MOVE_DOWN,
    MOVE_LEFT,
    MOVE_RIGHT,
    MOVE_UPLEFT,
    MOVE_UPRIGHT,
    MOVE_DOWNLEFT,
    MOVE_DOWNRIGHT,
    STOP,
    LOCk,
    UNLOCK
}
