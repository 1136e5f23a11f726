package com.zendanor.video.device.lowpower.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;

import java.util.List;

/**
 * Shows the battery charge of battery-run devices.
 */
public interface IBatteryView extends IBaseView {
    void showBatteryStatus(List<BatteryStatus> batteryStatus);
}
