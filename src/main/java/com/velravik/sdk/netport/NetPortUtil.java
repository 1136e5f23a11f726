/*
 * Static helpers for port probing. They split an OkHttp request URL into scheme, host and port,
 * build the candidate port list for a scheme with the URL's own port included, test lists for null
 * or empty, and parse ints without throwing.
 */
package com.velravik.sdk.netport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 是一个工具集合类，没有什么依赖关系
 */

class NetPortUtil {

    //数组转为list
    public static <T> List<T> arrayToList(T[] ports) {
        List<T> tempList = new ArrayList<>();
        for (int i = 0; i < ports.length; i++) {
            tempList.add(ports[i]);
        }
        return tempList;
    }

    //分割url
    public static NetUrlEntity splitUrl(Request request) {
        NetUrlEntity url = new NetUrlEntity();
        HttpUrl httpUrl = request.url();
        url.setProtocol(httpUrl.scheme());
        url.setHost(httpUrl.host());
        // HttpUrl.port() gives the explicit port, or the scheme's default when none is written, so
        // this text is always numeric.
        url.setPort(String.valueOf(httpUrl.port()));

        return url;
    }

    public static List<Integer> getPortList(NetUrlEntity entry) {
        String protocol = entry.getProtocol();
        int originPort = Integer.valueOf(entry.getPort());
        List<Integer> ports = getPortList(protocol);
        if (ports == null) {
            ports = new ArrayList<>();
        }
        int index = ports.indexOf(originPort);
        if (index == -1) {
            // The URL's own port goes first only when it is not already a default; otherwise it
            // keeps its place. A scheme other than http or https yields just [originPort].
            ports.add(0, originPort);
        }
        return ports;
    }

    private static List<Integer> getPortList(String protocol) {
        if ("http".equalsIgnoreCase(protocol)) {
            // arrayToList builds a new ArrayList on each call, so callers can remove entries
            // without touching the constant arrays.
            return arrayToList(NetportConstant.DEFAULT_HTTP_PORTS);
        } else if ("https".equalsIgnoreCase(protocol)) {
            return arrayToList(NetportConstant.DEFAULT_HTTPS_PORTS);
        }
        return null;
    }

    public static boolean isListEmpty(List list) {
        if (null == list) {
            return true;
        } else {
            return list.isEmpty();
        }
    }

    //整型提取，解析失败时返回Int的最小值
    public static int getIntFromString(String content) {
        // Returns Integer.MIN_VALUE for null or non-numeric text, since Integer.parseInt throws
        // NumberFormatException in both cases.
        int result = Integer.MIN_VALUE;
        try {
            result = Integer.parseInt(content);
        } catch (NumberFormatException e) {
            result = Integer.MIN_VALUE;
        }
        return result;

    }
}
