package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.garviza.video.plugin.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Shows today in the date filter in bold, coloured text.
 */
public class TodayDecorator implements DayViewDecorator {
    private final CalendarDay today;
    private final int color;

    public TodayDecorator(Context context, CalendarDay today) {
        this.today = today;
        color = ContextCompat.getColor(context, R.color.main_bg_ok_color_light);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return today.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(color));
    }
}
