/*
 * Stores a server host, port, path and version, and joins the host, port and path into a URL
 * string.
 */
package com.velravik.sdk.platform.entity.cloud;

public class PayWebServer {
	private String mServer;
	private int mPort;
	private String mPath;
	private int version;

	public PayWebServer(String server, int port, String path, int version) {
		super();
		mServer = server;
		mPort = port;
		mPath = path;
		this.version = version;
	}

	public void setServer(String server) {
		mServer = server;
	}

	public String getServer() {
		return mServer;
	}

	public void setPort(int port) {
		mPort = port;
	}

	public int getPort() {
		return mPort;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}

	/**
	 * Joins host, colon, port and path as they are, adding no scheme or slash; for example host
	 * "h", port 80 and path "/p" give "h:80/p".
	 */
	public String getUrlString() {
		return mServer + ":" + mPort + mPath;
	}

	/**
	 * Same join as getUrlString but with the given path, leaving the stored mPath unchanged.
	 */
	public String getUrlStringWithPath(String path) {
		return mServer + ":" + mPort + path;
	}
	
	public void setVersion(int version) {
	}
	
	public int getVersion() {
		return version;
	}
}
