/*
 * Holds a channel number and the channel settings to apply to it, with a check that the settings
 * are present.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class NvrSetChannelInfoRequest extends BaseCmdRequest {
    int channelNo;  //The number of the channel
    NvrChannelInfo channelInfo;

    @Override
    public boolean checkNull() {
        // Returns true when channelInfo is absent or its own checkNull reports a gap; channelNo is
        // a primitive and is not checked.
        boolean isNull = (channelInfo == null) ? true : false;
        if (isNull != true) {
            isNull = channelInfo.checkNull();
        }
        return isNull;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public NvrChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(NvrChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public String toString() {
        return "NvrSetChannelInfoRequest{" +
                "channelNo=" + channelNo +
                ", channelInfo=" + channelInfo +
                '}';
    }
}
