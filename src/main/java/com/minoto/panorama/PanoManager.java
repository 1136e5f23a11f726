/*
 * Loads the native pano-lib library on first use of the class and exposes its init,
 * playback-processing and cleanup calls.
 */
package com.minoto.panorama;

public class PanoManager {
    static {
        System.loadLibrary("pano-lib");
    }
    //初始化要做的工作
    public static native void init();
    //播放时数据处理
    public static native void process(String imageData, boolean isFree);
    //退出时需要做的回收工作
    public static native void destroy(String imageData);
}
