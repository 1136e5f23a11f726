/*
 * One call gives the device devId the name newName.
 */
package com.zendanor.video.settings.rename.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Renames the device.
 */
public interface RenamePresenter extends IBasePresenter {
    void reName(String devId, String newName);
}
