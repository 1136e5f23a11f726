/*
 * Binds each plan in a caller-owned list to one recycled row and reports switch flips and delete
 * taps back by position. The rows showing their delete button are held as a set of positions. That
 * set is changed by each row's more button and by closeAllItems. Every change calls
 * notifyDataSetChanged so getView redraws the rows from the set.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.zendanor.video.settings.repeat.model.RepeatBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The custom safeguard plans: time range, repeat days and an on/off switch per row. A row's edit
 * button opens it to show its delete button; in Mode.Single opening a row closes the others.
 */
public class AlarmPlanAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnSwitchStatusListener {
        void onSwitch(boolean status, int position);
    }

    /**
     * The caller's list, not a copy; after changing it the caller must call notifyDataSetChanged.
     */
    private final List<GuardPlan> plans;
    private final Context context;
    /**
     * Positions whose delete button is showing; keyed by row position, not by plan.
     */
    private final Set<Integer> openItems = new HashSet<>();
    /**
     * Multiple lets several rows be open at once; Single keeps at most one open.
     */
    private Attributes.Mode mode = Attributes.Mode.Multiple;
    private OnDeleteListener onDeleteListener;
    private OnSwitchStatusListener onSwitchStatusListener;

    public AlarmPlanAdapter(List<GuardPlan> plans, Context context) {
        this.plans = plans;
        this.context = context;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnSwitchStatusListener(OnSwitchStatusListener onSwitchStatusListener) {
        this.onSwitchStatusListener = onSwitchStatusListener;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    public void closeAllItems() {
        openItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so every part of the row below is set again for each position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_plan, parent, false);
        }
        GuardPlan plan = plans.get(position);
        // Times are zero-padded "HH:mm:ss" text, so string order equals time order. "22:00:00"
        // compared with "06:00:00" gives ≥ 0, so the end shows as next day; substring keeps
        // "HH:mm".
        String end = plan.getEnd_time().substring(0, 5);
        if (plan.getStart_time().compareTo(plan.getEnd_time()) >= 0) {
            end = context.getString(R.string.morrow) + " " + end;
        }
        ((TextView) convertView.findViewById(R.id.alarm_plan_time_tv)).setText(plan.getStart_time().substring(0, 5) + " - " + end);
        ((TextView) convertView.findViewById(R.id.alarm_plan_repeat_tv)).setText(RepeatBean.getRepeatString(context, plan.getWeek()));

        Switch toggle = convertView.findViewById(R.id.alarm_plan_toggle);
        // Dropping the old listener first stops setChecked on a recycled row from firing it and
        // reporting the previous row's position.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(plan.isStatus_open());
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onSwitchStatusListener != null) {
                    onSwitchStatusListener.onSwitch(isChecked, position);
                }
            }
        });

        // Set for every row, since a recycled view may still show another row's delete button.
        convertView.findViewById(R.id.alarm_plan_delete).setVisibility(openItems.contains(position) ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.alarm_plan_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(position);
                }
            }
        });
        convertView.findViewById(R.id.alarm_plan_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on an open row closes it; remove returns false for a closed row,
                // which then opens.
                if (openItems.remove(position)) {
                    notifyDataSetChanged();
                    return;
                }
                if (mode == Attributes.Mode.Single) {
                    // In Single mode, opening row 3 while row 1 is open leaves only 3 in the set.
                    openItems.clear();
                }
                openItems.add(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
