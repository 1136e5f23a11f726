/*
 * Callback that receives the date of a newly selected calendar entry.
 */
package com.zendanor.video.device.cloud_sd.new_calendar;

import java.util.Date;

public interface OnDateSelectedListener {
    void onDateSelected(Date date);
}
