/*
 * Turns a watch-URL response into a list of LiveInfo pairs, each mapping the server's watch_type
 * to a LiveDataType constant with its pull URL, in response order. liveInfos stays null when the
 * body is null or empty, so getLiveInfoList may return null.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.deviceinfo.LiveDataType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;

import java.util.LinkedList;
import java.util.List;

public class GetWatchUrlResult extends PlatformApiResult<GetWatchUrlResponse> {

    public GetWatchUrlResult(GetWatchUrlResponse getWatchUrlResponse) {
        super(getWatchUrlResponse);
        createBy(getWatchUrlResponse);
    }

    public class LiveInfo {
        public LiveDataType liveDataType;//从平台服务器拿到数据要转成sdk定义常量
        public String url;

    }

    public List<LiveInfo> liveInfos;

    @Override
    public void createBy(GetWatchUrlResponse response) {
        List<GetWatchUrlResponse.Body> bodys = response.body;
        if (bodys != null && bodys.size() > 0) {
            liveInfos = new LinkedList<LiveInfo>();
            for (GetWatchUrlResponse.Body body : bodys) {
                LiveInfo info = new LiveInfo();
                info.liveDataType = LiveDataType.getLiveType(body.watch_type);
                info.url = body.pull_url;
                liveInfos.add(info);
            }
        }

    }

    public List<LiveInfo> getLiveInfoList() {
        return liveInfos;
    }

    /**
     * Returns the URL of the first RTMP entry in response order, or null when the list is null or
     * holds no RTMP entry.
     */
    public String getRtmpUrl() {
        if (liveInfos != null) {
            for (LiveInfo liveInfo : liveInfos) {
                if (liveInfo.liveDataType == LiveDataType.RTMP) {
                    return liveInfo.url;
                }
            }
        }
        return null;
    }

}
