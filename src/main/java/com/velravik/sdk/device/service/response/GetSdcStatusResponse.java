package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * SD-card state (1 none, 2 normal, 3 formatting, 4 damaged), sizes in MB and format progress in percent.
 */
public class GetSdcStatusResponse extends BaseCmdResponse {
    int status;
    int sdSize;
    int sdFree;
    int formatProgress;

    public int getStatus() {
        return status;
    }

    public int getSdSize() {
        return sdSize;
    }

    public int getSdFree() {
        return sdFree;
    }

    public int getFormatProgress() {
        return formatProgress;
    }
}
