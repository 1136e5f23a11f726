/*
 * Lists the device models, each with a fixed integer code, and maps a code back to its model.
 */
package com.zendanor.video.device.model;

public enum GarvizaDeviceType {

    Q1(0),

    Q1Lite(1),

    H1(2),

    H1Pro(3),

    C314(4);


    private int device_type;


    GarvizaDeviceType(int device_type) {
        this.device_type = device_type;
    }

    public int intVal() {
        return device_type;
    }

    /**
     * Matches H1 (2), H1Pro (3), Q1Lite (1) and C314 (4); any other value, such as 0, 7 or -1,
     * falls back to Q1.
     */
    public static GarvizaDeviceType getDeviceType(int val){
        if(H1.device_type == val){
            return H1;
        }
        if(H1Pro.device_type == val){
            return H1Pro;
        }

        if(Q1Lite.device_type == val){
            return Q1Lite;
        }

        if(C314.device_type == val){
            return C314;
        }

        return Q1;
    }
}
