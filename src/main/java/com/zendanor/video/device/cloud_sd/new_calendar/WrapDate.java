/*
 * Pairs a date with its selection state for the calendar adapters, which change the state in place
 * as the user taps.
 */
package com.zendanor.video.device.cloud_sd.new_calendar;

import java.util.Date;

public class WrapDate {
    private Date date;
    private SelectedState selectedState;

    public WrapDate( Date date, SelectedState selectedState ) {
        this.date = date;
        this.selectedState = selectedState;
    }

    public Date getDate() {
        return date;
    }

    public void setDate( Date date ) {
        this.date = date;
    }

    public SelectedState getSelectedState() {
        return selectedState;
    }

    public void setSelectedState( SelectedState selected ) {
        this.selectedState = selected;
    }

    /**
     * Equality and hashCode use both the date and the state, so changing the state changes
     * equality. Both fields must be non-null, since they are dereferenced here.
     */
    @Override
    public boolean equals( Object o ) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WrapDate wrapDate = (WrapDate) o;

        if (!date.equals(wrapDate.date)) return false;
        return selectedState == wrapDate.selectedState;
    }

    @Override
    public int hashCode() {
        int result = date.hashCode();
        result = 31 * result + selectedState.hashCode();
        return result;
    }
}
