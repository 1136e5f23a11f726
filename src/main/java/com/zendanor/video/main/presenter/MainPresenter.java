/*
 * Declares the main screen's two actions: loading devices remotely and logging out.
 */
package com.zendanor.video.main.presenter;

/**
 * @desc :   主页面Presenter接口
 */
public interface MainPresenter{
    void  loadDevicesRemote();//获取设备远端数据
    void logout();

}
