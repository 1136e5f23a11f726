/*
 * RecyclerView adapter for picking one date from a list of "month/day" labels, with the same
 * tap-to-select flow as CalendarAdapter. It uses the caller's list directly, without filtering,
 * and has no editing-mode guard. Selection is tracked in mSelectedIndex, which bindData updates
 * when a SELECTED row is bound and the click handler uses to revert the previous selection.
 * UNSELECTABLE entries stay visible in grey.
 */
package com.zendanor.video.device.cloud_sd.new_calendar;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.video.plugin.R;

import java.util.Calendar;
import java.util.List;

public class SpecialCalendarAdapter extends RecyclerView.Adapter<SpecialCalendarAdapter.CalendarHolder>  {

    private List<WrapDate> mDates;
    private OnDateSelectedListener mDateSelectedListener;
    /**
     * -1 means nothing selected yet; only bindData updates it.
     */
    private int mSelectedIndex = -1;

    public SpecialCalendarAdapter(List<WrapDate> dates ) {
        // Keeps the caller's list by reference, so outside changes to it show up here, and item
        // positions match the caller's indexes.
        mDates = dates;
    }

    public List<WrapDate> getWrapDates(){
        return mDates;
    }


    public void setOnDateSelectedListener(OnDateSelectedListener l){
        mDateSelectedListener = l;
    }

    @Override
    public CalendarHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_recyclerview_item, parent, false);
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v ) {
                if(mDateSelectedListener != null){
                    WrapDate date = mDates.get((int)v.getTag());
                    // UNSELECTABLE and already SELECTED rows ignore taps.
                    if (date.getSelectedState() != SelectedState.SELECTABLE) {
                        return;
                    }
                    // Reverts the last bound selection and redraws it before the new row is
                    // marked, so only one row shows as selected.
                    if(mSelectedIndex != -1){
                        WrapDate lastSelected = mDates.get(mSelectedIndex);
                        lastSelected.setSelectedState(SelectedState.SELECTABLE);
                        notifyItemChanged(mSelectedIndex);
                    }
                    date.setSelectedState(SelectedState.SELECTED);
                    notifyItemChanged((int)v.getTag());
                    mDateSelectedListener.onDateSelected(date.getDate());
                }
            }
        });
        return new CalendarHolder(view);
    }

    @Override
    public void onBindViewHolder( CalendarHolder holder, int position ) {
        WrapDate date = mDates.get(position);
        // The click listener reads this position back to find the tapped entry.
        holder.itemView.setTag(position);
        holder.bindData(date);
    }
    @Override
    public int getItemCount() {
        return mDates.size();
    }

    public void setDateSlected(WrapDate date){

    }

    public class CalendarHolder extends RecyclerView.ViewHolder{
        private TextView mTvDate;
        public CalendarHolder( View itemView ) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
        }
        public void bindData(WrapDate wrap){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(wrap.getDate());
            mTvDate.setText(String.valueOf(calendar.get(Calendar.MONTH)+1)+"/"+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            if (wrap.getSelectedState() == SelectedState.SELECTED) {
                // Records the position of the SELECTED entry via equals on date and state, for use
                // by the next click.
                mSelectedIndex = mDates.indexOf(wrap);
                mTvDate.setTextColor(Color.WHITE);
            } else if (wrap.getSelectedState() == SelectedState.SELECTABLE) {
                mTvDate.setTextColor(Color.parseColor("#BBBBBB"));
            } else {
                mTvDate.setTextColor(Color.parseColor("#777777"));
                mTvDate.setBackgroundDrawable(null);
            }

        }

    }
}
