/*
 * Turns a curtain device report into CurtainTrack objects. It reads the long values three at a
 * time as track number, state and state value, and getTracks returns the list.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

/**
 * State of each curtain track, reported as three numbers per track: track number, state and value
 * (the same order controlCurtainState sends).
 */
public class ObtainCurtainStateResult extends IotReportCmdResult {
    private List<CurtainTrack> tracks;

    public ObtainCurtainStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // With no report or no long list, tracks stays null instead of becoming an empty list.
        if (result == null || result.getLongDatas() == null) {
            return;
        }
        List<Long> datas = result.getLongDatas();
        tracks = new ArrayList<>();
        // The i + 2 bound keeps only whole triples: 7 values give tracks from indexes 0-2 and 3-5
        // and drop the seventh, and fewer than 3 values give an empty list.
        for (int i = 0; i + 2 < datas.size(); i += 3) {
            CurtainTrack track = new CurtainTrack();
            track.setTrackNo(datas.get(i).intValue());
            track.setTrackState(CurtainTrack.TrackState.getTrackState(datas.get(i + 1).intValue()));
            track.setTrackStateValue(datas.get(i + 2).intValue());
            tracks.add(track);
        }
    }

    public List<CurtainTrack> getTracks() {
        return tracks;
    }
}
