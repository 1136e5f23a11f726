/*
 * A view receives cloud storage state per device as one list, or an error description on failure,
 * and then a separate completion notice.
 */
package com.zendanor.video.cloud.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.List;

/**
 * Callbacks of the cloud storage state presenter.
 */
public interface CloudStateView extends IBaseView {
    void onShowCloudState(List<DeviceCloudInfo> deviceCloudInfos);

    void onLoadCloudStateFailed(String errorDescription);

    void onShowCloudStateComplete();
}
