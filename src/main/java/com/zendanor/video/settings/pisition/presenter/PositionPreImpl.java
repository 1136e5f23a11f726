/*
 * Renames a device's room through the smart-home manager and reports the outcome to the position
 * view. setPosition first binds the plugin service, and it sends the room name only after that
 * bind succeeds. A failure at either step ends in onSetPositionFail.
 */
package com.zendanor.video.settings.pisition.presenter;

import app.VelravikApplication;

import com.zendanor.video.settings.pisition.view.IPositionView;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

public class PositionPreImpl implements IPositionPresenter{

    IPositionView positionView;

    public PositionPreImpl(IPositionView positionView) {
        this.positionView = positionView;
    }
    @Override
    public void setPosition(String deviceId,String deviceRoomName) {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(VelravikApplication.mContext, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // This call runs inside the bind success callback, so the rename is never sent
                // before the service is bound.
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).setDeviceRoomName(deviceId, deviceRoomName, new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // The view gets back the room name that was sent, not anything read from
                        // the response data.
                        positionView.onSetPositionSucc(deviceRoomName);
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        positionView.onSetPositionFail();
                    }
                });

            }

            @Override
            public void onFailure(int code, String msg, String data) {
                positionView.onSetPositionFail();
            }
        });
    }
}
