package com.velravik.cloud.utils;

/**
 * The cloud purchase page's server, fetched once per process from the platform.
 */
public class PayWebServerCache {
    private static final PayWebServerCache INSTANCE = new PayWebServerCache();

    private volatile boolean hasSet;
    private volatile String payWebServer;
    private volatile String cloudOrderPath;
    private volatile int curVer;

    public static PayWebServerCache getInstance() {
        return INSTANCE;
    }

    public boolean hasSet() {
        return hasSet;
    }

    public void setHasSet(boolean hasSet) {
        this.hasSet = hasSet;
    }

    /** Scheme and host of the server, e.g. https://pay.example:443/ */
    public String getPayWebServer() {
        return payWebServer;
    }

    public void setPayWebServer(String payWebServer) {
        this.payWebServer = payWebServer;
    }

    /** Path of the order page on that server. */
    public String getCloudOrderPath() {
        return cloudOrderPath;
    }

    public void setCloudOrderPath(String cloudOrderPath) {
        this.cloudOrderPath = cloudOrderPath;
    }

    public int getCurVer() {
        return curVer;
    }

    public void setCurVer(int curVer) {
        this.curVer = curVer;
    }
}
