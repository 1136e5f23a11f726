/*
 * Maps push alarm types to numeric codes, which may arrive as int or decimal text, and decodes
 * them into constants. Every constant except OTHER has its own branch in the int lookup, and the
 * string lookup parses its text and then calls the int lookup. Codes with no branch become OTHER.
 * getNumString gives the decimal text of a code, which getMsgType(String) turns back into the same
 * constant.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 推送消息报警类型
 */

public enum PushMsgType {
    /**
     * Codes are not sequential and are not declared in numeric order; each is distinct, so the
     * order of lookup branches does not change the result.
     */
    MOTION(1),SOUND(2),INFRARED(3),OTHER(4),HUMAM_INDUCTION(10),SMOKE_DETECTOR(11),
    DOOR_MAGNETIC_OPEN(12),GLASS_BROKEN(13),VISITOR(15),LOW_BATTERY(17),
    PASSWD_INCORRECT(18),SOS(19),WATERLOGGING(20),DEV_OFFLINE(21),
    DEV_ONLINE(22),BATTERY_POWERED(23),SENSOR_DETECT(31),
    VLOST(32),VMASK(33),
    DISKFULL(34),DISKERR(35),DISK_NO_FORMAT(36),
    GARAGE_DOOR_TOGGLE(41),GARAGE_DOOR_CLOSE(42),GARAGE_DOOR_OPEN(43),
    DOOR_BELL_PUSH(51),
    SENSOR_BELL_PUSH(52),
    FACE_DETECT(75),
    SYSTEM(99),
    DOOR_MAGNETIC_CLOSE(100),
    LOCK_STATE_CHANGE(101),
    LOCK_ADD_USER(102),
    ALL(0),
    VOICE_LAUGH(60),
    VOICE_HUMAN(61),
    VOICEDET_BABYCRY(62),
    HUMAN_DETECTG(71),   //ai功能-视觉报警事件
    CALL(72),
    AUDIO_MSG(73),     //语音消息
    HILINK_PUSH_MSG(70),
    VIDEO_AUDIO_MSG(74);   //图片视频消息
    /**
     * The numeric code sent or stored for each type.
     */
    private int num;

    PushMsgType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the code as decimal text, such as "75" for FACE_DETECT, the form the string lookup
     * parses.
     */
    public String getNumString(){
        return String.valueOf(num);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so only
     * numeric strings reach the int lookup; "19" gives SOS.
     */
    public static PushMsgType getMsgType(String num){
       return getMsgType(Integer.parseInt(num));
    }
    /**
     * Checks each known code in turn and returns on the first match. A new constant needs its own
     * branch here, or its code will decode as OTHER.
     */
    public static PushMsgType getMsgType(int num) {

        if (num == MOTION.num) {
            return MOTION;
        }
        if (num == SOUND.num) {
            return SOUND;
        }
        if (num == INFRARED.num) {
            return INFRARED;
        }
        if (num == SYSTEM.num) {
            return SYSTEM;
        }
        if (num == VISITOR.num) {
            return VISITOR;
        }
        if (num == LOW_BATTERY.num) {
            return LOW_BATTERY;
        }
        if (num == PASSWD_INCORRECT.num) {
            return PASSWD_INCORRECT;
        }
        if (num == SOS.num) {
            return SOS;
        }

        if (num == WATERLOGGING.num) {
            return WATERLOGGING;
        }

        if (num == DEV_OFFLINE.num) {
            return DEV_OFFLINE;
        }
        if (num == DEV_ONLINE.num) {
            return DEV_ONLINE;
        }
        if (num == BATTERY_POWERED.num) {
            return BATTERY_POWERED;
        }
        if (num == SENSOR_DETECT.num) {
            return SENSOR_DETECT;
        }

        if (num == VLOST.num) {
            return VLOST;
        }
        if (num == VMASK.num) {
            return VMASK;
        }

        if (num == DISKFULL.num) {
            return DISKFULL;
        }
        if (num == DISKERR.num) {
            return DISKERR;
        }
        if (num == DISK_NO_FORMAT.num) {
            return DISK_NO_FORMAT;
        }
        if (num == GARAGE_DOOR_TOGGLE.num) {
            return GARAGE_DOOR_TOGGLE;
        }
        if (num == GARAGE_DOOR_OPEN.num) {
            return GARAGE_DOOR_OPEN;
        }
        if (num == GARAGE_DOOR_CLOSE.num) {
            return GARAGE_DOOR_CLOSE;
        }
        if (num == DOOR_BELL_PUSH.num) {
            return DOOR_BELL_PUSH;
        }
        if (num == HUMAM_INDUCTION.num) {
            return HUMAM_INDUCTION;
        }
        // ALL carries code 0, so a zero code decodes to ALL, not OTHER.
        if (num == ALL.num) {
            return ALL;
        }
        if (num == DOOR_MAGNETIC_CLOSE.num) {
            return DOOR_MAGNETIC_CLOSE;
        }
        if (num == DOOR_MAGNETIC_OPEN.num) {
            return DOOR_MAGNETIC_OPEN;
        }
        if (num == SMOKE_DETECTOR.num) {
            return SMOKE_DETECTOR;
        }
        if (num == GLASS_BROKEN.num) {
            return GLASS_BROKEN;
        }
        if (num == SENSOR_BELL_PUSH.num) {
            return SENSOR_BELL_PUSH;
        }
        if (num ==FACE_DETECT.num){
            return FACE_DETECT;
        }
        if (num ==LOCK_STATE_CHANGE.num){
            return LOCK_STATE_CHANGE;
        }
        if (num ==LOCK_ADD_USER.num){
            return LOCK_ADD_USER;
        }
        if (num == VOICE_HUMAN.num) {
            return VOICE_HUMAN;
        }

        if (num == VOICEDET_BABYCRY.num) {
            return VOICEDET_BABYCRY;
        }

        if (num == VOICE_LAUGH.num) {
            return VOICE_LAUGH;
        }
        if (num == CALL.num) {
            return CALL;
        }

        if (num == AUDIO_MSG.num) {
            return AUDIO_MSG;
        }
        if (num == VIDEO_AUDIO_MSG.num) {
            return VIDEO_AUDIO_MSG;
        }

        if (num == HUMAN_DETECTG.num){
            return HUMAN_DETECTG;
        }
        if (num == HILINK_PUSH_MSG.num) {
            return HILINK_PUSH_MSG;
        }

        // Unknown codes, such as 5 or 200, end here. OTHER's own code 4 has no branch and also
        // reaches this line.
        return OTHER;
    }


}
