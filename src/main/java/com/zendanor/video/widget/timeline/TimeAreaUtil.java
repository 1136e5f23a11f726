/*
 * Builds a new list with one TimeAreaInfo per cloud record, in input order, by passing each record
 * to the TimeAreaInfo constructor. A null input list throws NullPointerException in the loop.
 */
package com.zendanor.video.widget.timeline;

import com.zendanor.video.device.bean.CloudRecordInfo;

import java.util.ArrayList;

public class TimeAreaUtil
{
	

	public static ArrayList<TimeAreaInfo> getTimeAreaInfoList(ArrayList<CloudRecordInfo> cloudRecordInfo)
	{
		ArrayList<TimeAreaInfo> list=new ArrayList<TimeAreaInfo>();
		for(CloudRecordInfo recordInfo:cloudRecordInfo)
		{
			TimeAreaInfo timeAreaInfo=new TimeAreaInfo(recordInfo);
			list.add(timeAreaInfo);
		}
		
		return list;
		
	}
	
}
