/*
 * Reads the scene from a device report by passing the first long value to SceneMode.getSceneMode.
 * getSceneMode returns null when the report has no long values or when the code, such as 3,
 * matches no SceneMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Scene of a temperature controller.
 */
public class ObtainSceneModeResult extends IotReportCmdResult {
    private SceneMode sceneMode;

    public ObtainSceneModeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            sceneMode = SceneMode.getSceneMode(result.getLongDatas().get(0));
        }
    }

    public SceneMode getSceneMode() {
        return sceneMode;
    }
}
