/*
 * Maps the integer codes 0 to 7 to on/off pairs for move tracking, human detection, cry detection
 * and intelligence code. getValue gives a constant's code and getType turns a code back into its
 * constant.
 */
package com.huawei.smarthome.external.devicecontrol;

public enum ArErrorCode
{
	OPEN_MOVE_TRACK(0), CLOSE_MOVE_TRACK(1), OPEN_HUMAN_DETECTION(2),
	CLOSE_HUMAN_DETECTION(3), OPEN_CRY_DETECTION(4), CLOSE_CRY_DETECTION(5),OPEN_INTELLIGENCE_CODE(6),CLOSE_INTELLIGENCE_CODE(7);

	private int num;

	private ArErrorCode(int num)
	{
		this.num = num;
	}

	public int getValue()
	{
		return num;
	}

	/**
	 * 
	 * @param num
	 * @return 返回相应的枚举
	 */
	public static ArErrorCode getType(int num)
	{
		// Checks the eight constants in declaration order. Any code outside 0 to 7, such as 9 or
		// -1, matches none and falls through to null, so callers must check the result.
		if (OPEN_MOVE_TRACK.num == num)
		{
			return OPEN_MOVE_TRACK;
		}
		else if (CLOSE_MOVE_TRACK.num == num)
		{
			return CLOSE_MOVE_TRACK;
		}
		else if (OPEN_HUMAN_DETECTION.num == num)
		{
			return OPEN_HUMAN_DETECTION;
		}
		else if (CLOSE_HUMAN_DETECTION.num == num)
		{
			return CLOSE_HUMAN_DETECTION;
		}
		else if (OPEN_CRY_DETECTION.num == num)
		{
			return OPEN_CRY_DETECTION;
		}
		else if (CLOSE_CRY_DETECTION.num == num)
        {
			return CLOSE_CRY_DETECTION;
		}
		else if (OPEN_INTELLIGENCE_CODE.num == num)
		{
			return OPEN_INTELLIGENCE_CODE;
		}
		else if (CLOSE_INTELLIGENCE_CODE.num == num)
		{
			return CLOSE_INTELLIGENCE_CODE;
		}
			return null;
		}
	}
