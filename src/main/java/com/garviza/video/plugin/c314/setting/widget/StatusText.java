/*
 * Groups a loading spinner, a value text and a failure label for one setting row, mirroring
 * StatusSwitch for text values. A status code makes one of them visible: 0 is loading, 1 is the
 * value and 2 is failure. Other codes change nothing.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusText {

    public ProgressBar statusLoad;
    public TextView statusTextView;
    public TextView statusLoadFail;

    public StatusText(ProgressBar statusLoad, TextView statusTextView, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusTextView = statusTextView;
        this.statusLoadFail = statusLoadFail;
    }

    /**
     * The given statusFlag's views change, not this object's, so the receiver and the argument may
     * be different rows.
     */
    public void setStatusTextShow(StatusText statusFlag, int statusShow) {
        switch (statusShow) {
            case 0:
                statusFlag.statusLoad.setVisibility(View.VISIBLE);
                statusFlag.statusTextView.setVisibility(View.GONE);
                statusFlag.statusLoadFail.setVisibility(View.GONE);
                break;
            case 1:
                statusFlag.statusLoad.setVisibility(View.GONE);
                statusFlag.statusTextView.setVisibility(View.VISIBLE);
                statusFlag.statusLoadFail.setVisibility(View.GONE);
                break;
            case 2:
                statusFlag.statusLoad.setVisibility(View.GONE);
                statusFlag.statusTextView.setVisibility(View.GONE);
                statusFlag.statusLoadFail.setVisibility(View.VISIBLE);
                break;

        }
    }
}
