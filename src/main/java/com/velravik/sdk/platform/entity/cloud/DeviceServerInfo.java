/*
 * Describes where a device's recordings are kept, and getServerPath joins host, port and path into
 * one address.
 */
package com.velravik.sdk.platform.entity.cloud;

/**
 * Cloud server that keeps a device's recordings.
 */
public class DeviceServerInfo {
    private String deviceId;
    /**
     * Has no getter of its own; it is read only through getServerPath.
     */
    private String server;
    private int port;
    private String path;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Null while server or path is unset.
     */
    public String getServerPath() {
        if (server == null || path == null) {
            return null;
        }
        // Example: server "s", port 80 and path "/p" give "s:80/p"; path is appended as is, and an
        // unset port shows as 0.
        return server + ":" + port + path;
    }
}
