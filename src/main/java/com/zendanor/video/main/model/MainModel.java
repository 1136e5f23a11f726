/*
 * Declares the main screen's data operations as RxJava Observables: fetching devices and logging
 * the user out.
 */
package com.zendanor.video.main.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;

import java.util.List;

import rx.Observable;

public interface MainModel {
    //获取设备信息
    Observable<List<Device>> getDevices();

    //注销账号
    Observable<UserLogoutResult> logout();
    
}
