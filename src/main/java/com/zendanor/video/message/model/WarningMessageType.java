/*
 * Defines a fixed set of warning categories, each tied to the string resource id of its display
 * text, and maps a PushMsg onto one of them. getWarningMessageType reads the push type, plus the
 * doorbell action for doorbell pushes, and returns the first matching constant. getRInt then gives
 * the id to resolve through Resources. Push types without a branch end up as UNKNOWN.
 */
package com.zendanor.video.message.model;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

public enum WarningMessageType {

	MOTION(R.string.warn_message_motion),                                    // 移动报警
	SOUND(R.string.sound_detect),                                    // 声音报警
	INFRARED(R.string.warn_message_infrared),                                 // 红外告警
	OTHER(R.string.warn_message_other),                                    // 其他告警
	HUMAN_INDUCTION(R.string.warn_message_human_induction),                        // 人体感应
	SMOKE(R.string.warn_message_smoke),                                    // 烟雾警报
	GARAGE_OPEN(R.string.warn_message_garage_open),                                // 车库门打开
	MENCI_OPEN(R.string.warn_message_menci_open),                                 // 门磁打开
	MENCI_CLOSE(R.string.warn_message_menci_close),                                // 门磁关闭
	GLASS_BOKEN(R.string.warn_message_glass_broken),                                // 玻璃破碎
	VISITOR(R.string.warn_message_visitor),                                    // 访问者
	LOW_BATTERY(R.string.warn_message_low_battery),                            // 电量低

	WRONG_PASSWORD(R.string.warn_message_wrong_password),                        // 密码错误
	SOS(R.string.warn_message_sos),                                            // sos
	ONLINE(R.string.warn_message_online),                                    // 设备上线
	OFFLINE(R.string.warn_message_offline),                                    // 设备离线
	BATTERY_POWERED(R.string.warn_message_battery_powered),                        // 电池供电
	VIDEO_LOST(R.string.warn_message_video_lost),                            // 视频丢失
	VIDEO_BLOCK(R.string.warn_message_video_block),                            // 视频遮挡
	DISK_FULL(R.string.warn_message_disk_full),                                // 磁盘满
	DISK_ERROR(R.string.warn_message_disk_error),                            // 磁盘错误

	DISK_NOT_FORMATTED(R.string.warn_message_disk_not_formatted),                        // 硬盘未格式化
	GARAGE_CLOSE(R.string.warn_message_garage_close),                                // 车库门关闭
	/**
	 * Answer and miss are the only doorbell outcomes; getWarningMessageType sends every action
	 * other than UNLOCK to DOORBELL_MISS.
	 */
	DOORBELL_ANSWER(R.string.warn_message_answered),                                // 门铃接听
	DOORBELL_MISS(R.string.warn_message_missed_call),                                // 门铃未接听
	SENSOR_BELL_PUSH(R.string.warn_message_sensorbell_press),                        // 门铃按压
	/**
	 * Both lock constants take their text from lock_message resources rather than the warn_message
	 * set.
	 */
	LOCK_STATE_CHANGE(R.string.lock_message_push_title_state),
	LOCK_ADD_USER(R.string.lock_message_add_user),
	/**
	 * Shares its string with OTHER, so the two show the same text although they are distinct
	 * constants.
	 */
	UNKNOWN(R.string.warn_message_other);                                    // 未知告警类型

	/**
	 * Android string resource id for the category's label, fixed for each constant when it is
	 * constructed.
	 */
	private int rInt;

	private WarningMessageType(int rInt) {
		this.rInt = rInt;
	}

	/**
	 * Callers resolve this id, for example with Resources.getString, to get the localized label.
	 */
	public int getRInt() {
		return rInt;
	}

	/**
	 * Compares the push type against each PushMsgType in turn and returns at the first match.
	 * pushMsg must be non-null. A null type matches nothing and gives UNKNOWN, as do types this
	 * method does not test, such as CALL, FACE_DETECT or SOS. Example: a DOOR_BELL_PUSH with
	 * action REFUSE gives DOORBELL_MISS, and one with UNLOCK gives DOORBELL_ANSWER.
	 */
	public static WarningMessageType getWarningMessageType(PushMsg pushMsg) {
		if(pushMsg.getMsgType() == PushMsgType.MOTION) {
			return MOTION;
		} else if(pushMsg.getMsgType() == PushMsgType.SOUND) {
			return SOUND;
		} else if(pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
			return GARAGE_OPEN;
		} else if(pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_CLOSE) {
			return GARAGE_CLOSE;
		} else if(pushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH) {
			// A null doorbell action also fails this test and gives DOORBELL_MISS.
			if(pushMsg.getDoorBellAction()==DoorbellAction.UNLOCK){
				return DOORBELL_ANSWER;
			}else{
				return DOORBELL_MISS;
			}
		} else if(pushMsg.getMsgType() == PushMsgType.INFRARED) {
			return INFRARED;
		} else if(pushMsg.getMsgType() == PushMsgType.OTHER) {
			return OTHER;
		} else if(pushMsg.getMsgType() == PushMsgType.HUMAM_INDUCTION) {
			return HUMAN_INDUCTION;
		} else if(pushMsg.getMsgType() == PushMsgType.SMOKE_DETECTOR) {
			return SMOKE;
		} else if(pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
			return GARAGE_OPEN;
		} else if(pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_OPEN) {
			return MENCI_OPEN;
		} else if(pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_CLOSE) {
			return MENCI_CLOSE;
		} else if(pushMsg.getMsgType() == PushMsgType.GLASS_BROKEN) {
			return GLASS_BOKEN;
		} else if(pushMsg.getMsgType() == PushMsgType.VISITOR) {
			return VISITOR;
		} else if(pushMsg.getMsgType() == PushMsgType.LOW_BATTERY) {
			return LOW_BATTERY;
		} else if(pushMsg.getMsgType() == PushMsgType.VLOST) {
			return VIDEO_LOST;
		} else if(pushMsg.getMsgType() == PushMsgType.VMASK) {
			return VIDEO_BLOCK;
		} else if(pushMsg.getMsgType() == PushMsgType.DISKFULL) {
			return DISK_FULL;
		} else if(pushMsg.getMsgType() == PushMsgType.DISKERR) {
			return DISK_ERROR;
		} else if(pushMsg.getMsgType() == PushMsgType.DISK_NO_FORMAT) {
			return DISK_NOT_FORMATTED;
		} else if(pushMsg.getMsgType() == PushMsgType.SENSOR_BELL_PUSH) {
			return SENSOR_BELL_PUSH;
		} else if(pushMsg.getMsgType() == PushMsgType.LOCK_STATE_CHANGE) {
			return LOCK_STATE_CHANGE;
		} else if(pushMsg.getMsgType() == PushMsgType.LOCK_ADD_USER) {
			return LOCK_ADD_USER;
		}
		// Fallback for every unmatched or null type; its label is the generic other-alarm string.
		return UNKNOWN;
	}

}
