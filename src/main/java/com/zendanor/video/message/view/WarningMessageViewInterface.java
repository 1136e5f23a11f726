/*
 * Callbacks through which a caller hands loaded warning messages, device cloud info with a
 * purchase flag, and operation results back to a view; list arguments are annotated non-null.
 */
package com.zendanor.video.message.view;

import android.support.annotation.NonNull;

import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.message.model.WarningMessage;

import java.util.List;

public interface WarningMessageViewInterface {

    void onLoadWarningMessage(@NonNull List<WarningMessage> warningMessages);

    void onLoadOneWarningMessage(@NonNull List<WarningMessage> warningMessages);

    void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean isUserHasBuyCloud);

    void onHandleSuccess();

    void onHandleFailed(String errorString);
}
