/*
 * Groups a loading spinner, a switch and a failure label for one setting row and shows exactly one
 * of them for a status code. Code 0 means loading, 1 shows the loaded switch and 2 shows failure.
 * Any other code leaves the visibility of all three views as it was.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

public class StatusSwitch {

    public ProgressBar statusLoad;
    public Switch statusSwitch;
    public TextView statusLoadFail;

    public StatusSwitch(ProgressBar statusLoad, Switch statusSwitch, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusSwitch = statusSwitch;
        this.statusLoadFail = statusLoadFail;
    }

    @SuppressLint("ResourceAsColor")
    public void setStatusSwitchShow(StatusSwitch statusFlag, int statusShow) {
        switch (statusShow) {
            case 0:
                statusFlag.statusLoad.setVisibility(View.VISIBLE);
                statusFlag.statusSwitch.setVisibility(View.GONE);
                statusFlag.statusLoadFail.setVisibility(View.GONE);
                break;
            case 1:
                statusFlag.statusLoad.setVisibility(View.GONE);
                statusFlag.statusSwitch.setVisibility(View.VISIBLE);
                statusFlag.statusLoadFail.setVisibility(View.GONE);
                break;
            case 2:
                statusFlag.statusLoad.setVisibility(View.GONE);
                statusFlag.statusSwitch.setVisibility(View.GONE);
                statusFlag.statusLoadFail.setVisibility(View.VISIBLE);
                break;

        }
    }
}
