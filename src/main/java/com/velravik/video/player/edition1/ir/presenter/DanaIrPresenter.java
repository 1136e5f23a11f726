/*
 * Builds a framed command from an infrared carrier value and a data array, and sends it through
 * the device SDK to a device looked up by id. intobyte packs the carrier and each data value as
 * little-endian ints, and sendIRdata puts a 15-byte header in front of that payload before
 * sending. Callers get nothing back: the result is observed on the Android main thread, success is
 * ignored and failure is only logged.
 */
package com.velravik.video.player.edition1.ir.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DanaIrPresenter implements IDanaIrPresenter{

    @Override
    public void sendIRdata(String deviceId, int carriter, int[] data) {
        SendDanaDataRequest request = new SendDanaDataRequest();
        // A device must be cached under deviceId, because its command info is read when the
        // request is sent.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        byte edition = 0x00;
        byte[] dataCategory = new byte[4];
        for(byte a : dataCategory){
            a = 0x00;
        }
        byte encryFlag = 0x00;
        byte[] encryLength = new byte[4];
        for(byte b : encryLength){
            b = 0x00;
        }
        byte[] tmpCmd = intobyte(carriter, data);
        // The header is 15 bytes: total length (4), edition (1), a zero byte, data category (4),
        // encryption flag (1) and encryption length (4). The payload starts at offset 15.
        byte[] cmd = new byte[tmpCmd.length+15];
        // The length field counts the whole frame, header included, and is big-endian, unlike the
        // little-endian payload. For example, two data ints give a 12-byte payload, a 27-byte
        // frame and length bytes 00 00 00 1B.
        cmd[0] = (byte) ((cmd.length >> 24) & 0xFF);
        cmd[1] = (byte) ((cmd.length >> 16) & 0xFF);
        cmd[2] = (byte) ((cmd.length >> 8) & 0xFF);
        cmd[3] = (byte) (cmd.length  & 0xFF);
        cmd[4] = edition;
        cmd[5] = 0x00;
        System.arraycopy(dataCategory, 0, cmd, 6, 4);
        cmd[10] = encryFlag;
        System.arraycopy(encryLength, 0, cmd, 11, 4);
        System.arraycopy(tmpCmd, 0, cmd, 15, tmpCmd.length);
        request.setData(cmd);
        Velravik.get().getDeviceSdk().command().sendDanaData(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IRCONTROL", "sendDanaData failed for " + deviceId + " : " + throwable);
                    }
                });
    }

    /**
     * Packs carrier, then each element of ints, as 4 little-endian bytes each. The result is
     * (ints.length + 1) * 4 bytes long. An empty array gives 4 bytes; a null array throws.
     */
    public byte[] intobyte(int carrier,int[] ints){
        int intCount = ints.length+1;
        byte[] bt = new byte[intCount*4];
        // Low byte first. For example, carrier = 38000 (0x9470) gives 70 94 00 00.
        bt[0] = (byte) (carrier & 0xff);
        bt[1] = (byte) ((carrier>>8) & 0xff);
        bt[2] = (byte) ((carrier>>16) & 0xff);
        bt[3] = (byte) ((carrier>>24) & 0xff);
        int cur = 4;
        for(int i=0;i<ints.length;i++) {
            int data = ints[i];
            bt[cur] = (byte) (data & 0xff);
            bt[cur+1] = (byte) ((data>>8) & 0xff);
            bt[cur+2] = (byte) ((data>>16) & 0xff);
            bt[cur+3] = (byte) ((data>>24) & 0xff);
            cur+=4;
        }
        LogUtil.e("IRCONTROL"," bt : "+ Arrays.toString(bt));
        return bt;
    }

}
