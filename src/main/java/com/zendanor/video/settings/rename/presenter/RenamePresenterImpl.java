/*
 * Renames a device through SmarthomeManager2 in two steps: first it binds the service, and only
 * inside the bind success callback does it call setDeviceName. Each path ends in exactly one
 * RenameView callback. These are success with the new name, bind failure, or rename failure
 * carrying the error code.
 */
package com.zendanor.video.settings.rename.presenter;

import app.VelravikApplication;

import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.rename.RenameView;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

public class RenamePresenterImpl implements RenamePresenter{
    RenameView view;

    public RenamePresenterImpl(RenameView view) {
        this.view = view;
    }

    @Override
    public void reName(final String devId, final String newName) {
        LogUtil.e("SmarthomeManager2", "SmarthomeManager2 reName start");
        SmarthomeManager2 smarthomeManager2 = SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken());
        smarthomeManager2.bindService(VelravikApplication.mContext, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {


                // The manager is fetched again with the same token rather than reusing the local
                // instance. setDeviceName is only reached after bindService has reported success.
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).setDeviceName(devId, newName, new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        view.onRenameSucc(newName);
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2", "修改名称失败：" + code + " s: " + msg + " s1: " + data);
                        // Code 4000 is reported to the view as a bind failure, not a rename
                        // failure. Any other code is passed on in the message, e.g. code 17
                        // becomes " -17".
                        if (code == 4000) {
                            view.onBindServiceFail();
                        } else {
                            view.onRenameFail(" -" + code);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                view.onBindServiceFail();
            }
        });
    }
}
