package com.zendanor.video.device.lowpower.presenter;

import com.zendanor.video.device.lowpower.bean.BatteryStatus;
import com.zendanor.video.device.lowpower.view.IBatteryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery charge of battery-run devices for a live screen. The platform API offers no battery
 * query, so the view is told that no charge is known; nothing is reported while paused or after
 * release.
 */
public class BatteryPresenter {
    private IBatteryView view;
    private boolean resumed;

    public BatteryPresenter(IBatteryView view) {
        this.view = view;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void release() {
        resumed = false;
        view = null;
    }

    public void getBatteryStatusFromPlatform(List<String> deviceIds) {
        if (view != null && resumed) {
            view.showBatteryStatus(new ArrayList<BatteryStatus>());
        }
    }
}
