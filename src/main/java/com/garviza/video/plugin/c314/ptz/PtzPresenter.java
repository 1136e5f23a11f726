/*
 * Turns joystick directions into PTZ movement commands for a device, corrected for the camera's
 * flip orientation. ptz maps a RockerView direction through transformPTZ_AB using the player's
 * current orientation. It then sends the code on a new thread and reports back to the IPTZView on
 * the main thread. Success is reported only for STOP, and error code 20181 calls ptzBorder. ptzCrl
 * sends an explicit PTZ code without any orientation correction and reports only the 20181 error.
 * The view may be null, and every callback checks it before use.
 */
package com.garviza.video.plugin.c314.ptz;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.widget.RockerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PtzPresenter {
    /**
     * May be null; each callback checks it before calling, so a presenter built without a view
     * still sends commands.
     */
    private IPTZView mPtzView;
    private SPlayer   sPlayer;
    public PtzPresenter(SPlayer sPlayer,IPTZView ptzView){
        this.sPlayer = sPlayer;
        mPtzView = ptzView;
    }
    public void ptz(Device device, RockerView.Direction direction){
        // With no player or device, nothing is sent and no callback fires.
        if(null == sPlayer || null == device){
            return;
        }
        // This value stays only if the direction matches none of the five cases below; each case
        // overwrites it.
        PTZ ptzDirection = PTZ.MOVE_RIGHT;
        switch (direction){
            case DIRECTION_UP:
                // The orientation is read on every call, so a flip change on the player affects
                // the very next command.
                ptzDirection = transformPTZ_AB(PTZ.MOVE_UP,sPlayer.getmCameraOrientation());
                break;
            case DIRECTION_DOWN:
                ptzDirection = transformPTZ_AB(PTZ.MOVE_DOWN,sPlayer.getmCameraOrientation());
                break;
            case DIRECTION_CENTER:
                // STOP has no direction to mirror, so it skips the orientation transform.
                ptzDirection = PTZ.STOP;
                break;
            case DIRECTION_LEFT:
                ptzDirection = transformPTZ_AB(PTZ.MOVE_LEFT, sPlayer.getmCameraOrientation());
                break;
            case DIRECTION_RIGHT:
                ptzDirection = transformPTZ_AB(PTZ.MOVE_RIGHT,sPlayer.getmCameraOrientation());
                break;
        }

        PtzCtrlRequest request = new PtzCtrlRequest();
        // The channel is fixed at 1 for every command from this presenter.
        request.setCh_no(1);
        request.setCode(ptzDirection);

        // ptzDirection is reassigned in the switch, so the anonymous callback needs this final
        // copy to read it.
        final PTZ finalPtz = ptzDirection;
        // The request runs on a fresh thread and results are observed on the main thread, so the
        // view callbacks and the toast run on the UI thread.
        Velravik.get().getDeviceSdk().command().ptzCtrl(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // Only the acknowledgement of a STOP reaches the view; a successful move
                        // start produces no callback.
                        if (finalPtz == PTZ.STOP){
                            if (mPtzView != null){
                                mPtzView.ptzSuccess();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.d("registerPanorama","ptz " + e.getMessage());
                        // Only errors that are BaseCmdResponse carry a code; any other throwable
                        // is just logged.
                        if (e instanceof BaseCmdResponse){
                            int errorCode = ((BaseCmdResponse) e).getCode();
                            // Code 20181 is passed to the view as ptzBorder, while 20182 shows a
                            // toast instead of calling the view.
                            if (errorCode == 20181){
                                if (mPtzView != null){
                                    mPtzView.ptzBorder();
                                }
                            }else if (errorCode == 20182){
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                    }
                });
    }
    /**
     * 根据摄像头翻转方向转换云台方向
     */
    public static PTZ transformPTZ_AB(PTZ ptz, FlipType cameraOrientation) {
        // An upright camera needs no change, so the code returns untouched.
        if (cameraOrientation == FlipType.UPRIGHT) {
            return ptz;
        }

        // A horizontal flip swaps only the left and right parts, e.g. MOVE_UPLEFT becomes
        // MOVE_UPRIGHT, while MOVE_UP falls through unchanged.
        if (cameraOrientation == FlipType.HORIZONTAL) {
            if (ptz == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (ptz == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_UPRIGHT;
            }
        } else if (cameraOrientation == FlipType.VERTICAL) {
            // A vertical flip swaps only the up and down parts, e.g. MOVE_DOWNRIGHT becomes
            // MOVE_UPRIGHT, while MOVE_LEFT falls through unchanged.
            if (ptz == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (ptz == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNLEFT;
            }
        } else if (cameraOrientation == FlipType.TURN180) {
            // Turning 180 swaps both axes, e.g. MOVE_DOWNRIGHT becomes MOVE_UPLEFT and MOVE_UP
            // becomes MOVE_DOWN.
            if (ptz == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (ptz == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (ptz == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (ptz == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            }
        }

        // Any code with no listed mapping, such as STOP or a pure vertical move under a horizontal
        // flip, is returned as given.
        return ptz;
    }

    /**
     * The device must be non-null because its command info is read directly, and the code is sent
     * exactly as passed.
     */
    public void ptzCrl(Device device, PTZ ptzDirection){
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(1);
        request.setCode(ptzDirection);
        // 执行请求
        Velravik.get().getDeviceSdk().command().ptzCtrl(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse commonResponse) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (error instanceof BaseCmdResponse){
                            int errorCode = ((BaseCmdResponse) error).getCode();
                            // Only 20181 is reported; every other error is dropped without
                            // logging.
                            if (errorCode == 20181){
                                if (mPtzView != null){
                                    mPtzView.ptzBorder();
                                }
                            }
                        }
                    }
                });

    }
}
