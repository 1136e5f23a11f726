package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * The answer to a command run on a function's device; handle() reads what the subclass needs from it.
 */
public class IotRunResult {
    private final IotRunCmdResult result;

    public IotRunResult(IotRunCmdResult result) {
        this.result = result;
    }

    public void handle() {
        fillData(result);
    }

    /**
     * Most commands answer nothing to read.
     */
    protected void fillData(IotRunCmdResult result) {
    }
}
