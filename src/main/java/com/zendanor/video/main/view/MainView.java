/*
 * Operations the main screen offers its presenter: loading spinner, device list, empty and error
 * pages, error text and logout state.
 */
package com.zendanor.video.main.view;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * @desc : 主界面抽象View
 */
public interface MainView {
    void showLoading();
    void showError(String error);
    void showDeviceListPage(List<Device> devices);
    void showEmptyPage();
    void showErrorPage();
    void hideLoading();
    void notifyLogoutState(String stateName);
}
