package com.velravik.sdk.netport;

import java.util.ArrayList;
import java.util.List;

/**
 * The ports that worked and failed on one network, kept in memory by NetPortCache.
 */
class NetPortEntity {

    private String ssid;
    private final List<Integer> usablePorts = new ArrayList<>();
    private final List<Integer> unusablePorts = new ArrayList<>();

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public List<Integer> getUsablePorts() {
        return usablePorts;
    }

    public List<Integer> getUnusablePorts() {
        return unusablePorts;
    }
}
