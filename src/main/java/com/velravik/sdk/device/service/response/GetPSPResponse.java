/*
 * Holds an array of preset slots with a getter only. Each Psp_PspInfo element can be edited and
 * sent back through SetPSPRequest.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Preset position slots.
 */
public class GetPSPResponse extends BaseCmdResponse {
    Psp_PspInfo[] psp;

    public Psp_PspInfo[] getPsp() {
        return psp;
    }
}
