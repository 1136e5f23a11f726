/*
 * Implements the share-permission presenter by calling the platform device service and reporting
 * each outcome back to the view it was built with. Both methods subscribe to an Rx observable,
 * move delivery to the Android main thread, and call a view callback for each emitted result or
 * for an error. Setting maps the boolean to the integer flag 1 or 0 before sending it, and getting
 * maps the returned flag back to a boolean. Apart from the view, no state is kept, so the two
 * calls can be made in any order and several may be pending at once.
 */
package com.garviza.video.plugin.c314.setting.share;

import android.support.annotation.NonNull;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.PlugGetDeviceSharePermissionResult;
import com.velravik.sdk.platform.result.device.PlugSetDeviceSharePermissionResult;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlugDeviceSharePermissionPresenterImpl implements PlugDeviceSharePermissionPresenter {
    private static final String TAG = PlugDeviceSharePermissionPresenterImpl.class.getSimpleName();
    private static final int REVOKE_ADVANCE_PERMISSION = 0; //不允许分享高级权限
    private static final int GRANT_ADVANCE_PERMISSION = 1; //允许分享高级权限
    /**
     * Receives every callback; it is set once in the constructor and never cleared here.
     */
    @NonNull
    private PlugDeviceSharePermissionView view;

    public PlugDeviceSharePermissionPresenterImpl(@NonNull PlugDeviceSharePermissionView view) {
        this.view = view;
    }

    @Override
    public void setPlugDeviceSharePermission(int ID, @NonNull final String deviceId, final boolean sharePermission) {
        // Example: a request with sharePermission=true sends grantParamInt=1, and false sends 0.
        int grantParamInt = sharePermission? GRANT_ADVANCE_PERMISSION : REVOKE_ADVANCE_PERMISSION; //last parameter: 0=无分享高级权限；1=有分享高级权限

        // Results are observed on the main thread so the view callbacks below may update widgets
        // directly.
        Velravik.get()
                .getPlatformDeviceService()
                .plugSetDeviceSharePermission(ID, deviceId, grantParamInt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugSetDeviceSharePermissionResult>() {
                    @Override
                    public void call(PlugSetDeviceSharePermissionResult plugSetDeviceSharePermissionResult) {
                        // The result object is not inspected; any emitted result counts as
                        // success.
                        LogUtil.d(TAG, "setPlugDeviceSharePermission success");
                        view.onSetPlugSharePermissionSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(TAG, "setPlugDeviceSharePermission failed (throwable)");
                        // The requested value is handed back so the view knows which state the
                        // failed change was aiming for.
                        view.onSetPlugSharePermissionFail(sharePermission);
                    }
                });
    }

    @Override
    public void getPlugDeviceSharePermission(int ID, @NonNull String deviceId) {
        Velravik.get()
                .getPlatformDeviceService()
                .plugGetDeviceSharePermission(ID, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugGetDeviceSharePermissionResult>() {
                    @Override
                    public void call(PlugGetDeviceSharePermissionResult plugGetDeviceSharePermissionResult) {
                        // Starts as false, so a flag other than 0 or 1, such as 2, is logged and
                        // then reported to the view as not granted.
                        boolean grantAdvance = false;
                        if (plugGetDeviceSharePermissionResult.getIs_share_cvr_msg() == GRANT_ADVANCE_PERMISSION) {
                            grantAdvance = true;
                            LogUtil.d(TAG, "Advance share permission GRANTED");
                        } else if (plugGetDeviceSharePermissionResult.getIs_share_cvr_msg() == REVOKE_ADVANCE_PERMISSION) {
                            grantAdvance = false;
                            LogUtil.d(TAG, "Advance share permission REVOKED");
                        } else {
                            LogUtil.e(TAG, "Unknown grant status (Is_share_cvr_msg == "
                                    + plugGetDeviceSharePermissionResult.getIs_share_cvr_msg() + " )");
                        }
                        // Reached for every result, including the unknown-flag case.
                        view.onGetPlugSharePermissionSuccess(grantAdvance);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(TAG, "getPlugDeviceSharePermission failed (throwable)");
                        // No error detail reaches the view, and the log line carries none either.
                        view.onGetPlugSharePermissionFail();
                    }
                });
    }
}
