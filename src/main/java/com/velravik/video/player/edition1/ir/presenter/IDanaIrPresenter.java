/*
 * Declares one call that sends a carrier and infrared data to a device.
 */
package com.velravik.video.player.edition1.ir.presenter;

public interface IDanaIrPresenter {

    //红外转换发送信号
    void sendIRdata(String deviceId, int carriter, int[] data);

}
