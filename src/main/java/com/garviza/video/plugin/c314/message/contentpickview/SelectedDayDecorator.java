package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;

import com.garviza.video.plugin.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Marks the chosen day of the date filter with a filled circle and white text.
 */
public class SelectedDayDecorator implements DayViewDecorator {
    private CalendarDay date;
    private final ShapeDrawable circle;

    public SelectedDayDecorator(Context context, CalendarDay date) {
        this.date = date;
        circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(ContextCompat.getColor(context, R.color.main_bg_ok_color_light));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(circle);
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }

    public void setDate(CalendarDay date) {
        this.date = date;
    }
}
