/*
 * Callbacks a view implements to receive psp results: points from the device or server, errors,
 * set outcomes, an image URL per numbered point, and loading show and cancel.
 */
package com.garviza.video.plugin.c314.psp.view;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

public interface IPspView {
    void onCallPspCucess();

    void onGetPspPoint(List<Psp_PspInfo> list);

    void onGetPspFromServer(List<VisitPoint> listPsp);

    void onPspError(String msg);

    void onSetPspSuccess(boolean isLocalDevice,boolean isSet,boolean success);

    void onGetPspImage(int no,String url);

    void showloading();

    void cancleLoading();
}
