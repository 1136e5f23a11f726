package com.zendanor.video.widget.timeline;

import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.zendanor.video.device.bean.CloudRecordInfo;

/**
 * A recorded stretch as the timeline draws it: start and end in milliseconds and its kind.
 */
public class TimeAreaInfo
{
	private long startTime;
	private long endTime;
	private RecordType recordType;

	public TimeAreaInfo(CloudRecordInfo recordInfo)
	{
		startTime = recordInfo.getStartTime();
		endTime = recordInfo.getStartTime() + recordInfo.getTimeLen();
		recordType = recordInfo.getRecordType();
	}

	public long getStartTime()
	{
		return startTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public RecordType getRecordType()
	{
		return recordType;
	}
}
