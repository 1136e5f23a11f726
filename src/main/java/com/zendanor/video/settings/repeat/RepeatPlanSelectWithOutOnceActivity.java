/*
 * Version of the repeat picker without the once row, so every list index shifts down by one: 0
 * every day, 1 workdays, 2 weekend, 3 custom. It reuses the parent's launch, result handling and
 * finish(). It overrides only the list contents, the mapping from index to preset, and the mapping
 * from preset to index.
 */
package com.zendanor.video.settings.repeat;

import android.view.View;

import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.settings.repeat.selectweek.SelectWeekActivity;

import java.util.List;

public class RepeatPlanSelectWithOutOnceActivity extends RepeatPlanSelectActivity {

    @Override
    public void onGetPlanList(List<String> list) {
        // Removes the first entry, which is the once row in the parent's ordering; the list passed
        // in is changed in place.
        list.remove(0);
        super.onGetPlanList(list);
    }

    @Override
    public void onSelect(View view, String defination, int which) {
        selectWhich = which;
        // Row 3 is custom here. It opens the week picker with the same request code 91 that the
        // parent's onActivityResult handles.
        if (selectWhich == 3) {
            repeatBean = customBean;
            SelectWeekActivity.startActivity(this, 91, repeatBean);
        } else {
            if (selectWhich == 0) {
                repeatBean = RepeatBean.everyday();
            } else if (selectWhich == 1) {
                repeatBean = RepeatBean.workday();
            } else if (selectWhich == 2) {
                repeatBean = RepeatBean.weekend();
            }
            finish();
        }
    }

    @Override
    protected void onGetCurrentSelectedBean(RepeatBean selectedBean) {
        this.repeatBean = selectedBean;
        List<Weekday> week;
        if (repeatBean.getWeek() == null || repeatBean.getWeek().isEmpty()) {
            // 初始化列表选择
            selectWhich = 3;
        } else {
            week = repeatBean.getWeek();
            if (RepeatBean.isEveryday(week)) {
                selectWhich = 0;
            }
            if (RepeatBean.isWorkday(week)) {
                selectWhich = 1;
            }
            if (RepeatBean.isWeekend(week)) {
                selectWhich = 2;
            }
            if (RepeatBean.isCustom(week)) {
                selectWhich = 3;
                customBean = selectedBean;
            }
        }
    }
}
