/*
 * Presenter contract for a device channel's guard settings: one method reads the plans and levels,
 * and the other writes them back together with two detection flags.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface SafeGuardPresenter extends IBasePresenter {

    void obtainSafeGuardDetail(int channo ,Device device);

    void setSafeGuardDetail(int channo ,Device device, SafeGuardDetail safeGuardDetail, int baby_cry_det,int person_det);
}
