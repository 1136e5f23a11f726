/*
 * Carries the channel type for a request that lists a recorder's channels, exposing it both as the
 * object and as its number.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class NvrGetChannelsRequest extends BaseCmdRequest{
    
    private final NvrChannelType mChannelType;

    public NvrGetChannelsRequest(NvrChannelType channelType) {
        mChannelType = channelType;
    }
    
    /**
     * A null type is sent as 0; otherwise the type's own number is used.
     */
    public int getNvrChannelType() {
        if(mChannelType == null)
            return 0;
        else
            return mChannelType.getNum();
    }

    @Override
    public String toString() {
        return "NvrGetChannelsRequest{" +
                "mChannelType=" + mChannelType +
                '}';
    }

    public NvrChannelType getmChannelType() {
        return mChannelType;
    }
}
