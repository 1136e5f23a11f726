/*
 * RecyclerView adapter that shows dates as "month/day" labels and lets the user pick one. The
 * constructor keeps only entries that are not UNSELECTABLE. A tap on a SELECTABLE row marks it
 * SELECTED, reverts the previous selection to SELECTABLE, refreshes both rows and reports the date
 * to the listener. The click handler and bindData share mSelectedIndex: binding a SELECTED row
 * records its position, and the next click uses it to clear that row. While editing mode is on,
 * taps change nothing.
 */
package com.zendanor.video.device.cloud_sd.new_calendar;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder>  {

    /**
     * Adapter-owned list holding the filtered entries, so positions here can differ from those in
     * the list passed to the constructor.
     */
    private List<WrapDate> mDates = new ArrayList<>();
    private OnDateSelectedListener mDateSelectedListener;
    /**
     * -1 means no known selection. Only bindData sets it, when a SELECTED row is bound, not the
     * click handler.
     */
    private int mSelectedIndex = -1;
    /**
     * While true, taps on dates neither change selection nor notify the listener.
     */
    private boolean isEditingMsg;

    public void setEditingMsg(boolean editingMsg) {
        isEditingMsg = editingMsg;
    }

    /**
     * Filters out UNSELECTABLE entries; for example [SELECTED, UNSELECTABLE, SELECTABLE] becomes a
     * two-item list whose second row is the third input entry. The WrapDate objects are shared,
     * not copied.
     */
    public CalendarAdapter( List<WrapDate> dates ) {
        mDates.clear();
        if(dates != null) {
            for(int i = 0;i < dates.size();i++){
                if(dates.get(i).getSelectedState() != SelectedState.UNSELECTABLE){
                    mDates.add(dates.get(i));
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it alter what the adapter shows.
     */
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
                    // The tag is the adapter position stored by onBindViewHolder, so the tapped
                    // row maps back to its entry.
                    WrapDate date = mDates.get((int)v.getTag());
                    // Tapping the already SELECTED row does nothing, so the listener is not called
                    // again for the same date.
                    if (date.getSelectedState() != SelectedState.SELECTABLE) {
                        return;
                    }

                    if(!isEditingMsg){
                        // mSelectedIndex still points at the old row here; it moves to the new row
                        // once notifyItemChanged rebinds it.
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
            }
        });
        return new CalendarHolder(view);
    }

    @Override
    public void onBindViewHolder( CalendarHolder holder, int position ) {
        WrapDate date = mDates.get(position);
        // Stores the position for the click listener, which has no other way to find the bound
        // entry.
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
        /**
         * Renders one entry: the label is always month (Calendar.MONTH is 0-based, hence +1) and
         * day, and the colour depends on the selection state and on the dark-theme flag.
         */
        public void bindData(WrapDate wrap){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(wrap.getDate());
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            boolean isDark =  ToastUtil.getIsDarkTheme();
            LogUtil.e("lll","dark :"+isDark);
            mTvDate.setText(String.valueOf(calendar.get(Calendar.MONTH)+1)+"/"+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            if (wrap.getSelectedState() == SelectedState.SELECTED) {
                // indexOf relies on WrapDate.equals, which compares date and state, and records
                // where the current selection is.
                mSelectedIndex = mDates.indexOf(wrap);
                mTvDate.setVisibility(View.VISIBLE);
                mTvDate.setTextColor(Color.parseColor("#007DFF"));


            } else if (wrap.getSelectedState() == SelectedState.SELECTABLE) {
                mTvDate.setVisibility(View.VISIBLE);
                if (isDark) {
                    mTvDate.setTextColor(Color.parseColor("#C4C4C4"));
                } else {
                    mTvDate.setTextColor(Color.parseColor("#80000000"));
                }

            } else {
                // Any other state hides the label entirely.
                mTvDate.setVisibility(View.GONE);
                mTvDate.setTextColor(Color.parseColor("#777777"));
                mTvDate.setBackgroundDrawable(null);
            }
        }

        private ShapeDrawable getDateSelectedBackground(){
            ShapeDrawable shape = new ShapeDrawable(new OvalShape());
            shape.getPaint().setColor(Color.parseColor("#FF5757"));
            return shape;
        }
    }
}
