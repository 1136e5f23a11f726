package com.garviza.video.plugin.c314.psp.presenter;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * Preset-point (PSP) commands to the camera; results arrive through IPspView.
 */
public interface IPspPresenter {
    void obtainPsPPoint(Device device, int channo);

    void setPspPoint(Device device, int channo, Psp_PspInfo psp_pspInfo, boolean isDelete, boolean isPspNull,
                     boolean ismodify, String filePath);

    void obtainPspImage(Device device, int channo, int pspId);

    void callPsp(Device device, int channo, int pspId);
}
