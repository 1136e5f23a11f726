package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ways a device can be put on the network (sup_netset).
 */
public enum NetworkConfigureMethod {
    SMART_CONFIG(1),
    SOUND_WAVE(2),
    QR_CODE(3),
    AP(4),
    WIRED(5);

    private int code;

    NetworkConfigureMethod(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes give null.
     */
    public static NetworkConfigureMethod getNetworkConfigureMethod(int code) {
        for (NetworkConfigureMethod method : values()) {
            if (method.code == code) {
                return method;
            }
        }
        return null;
    }

    /**
     * sup_netset is a comma-separated list of codes, e.g. "1,4"; unknown or malformed codes are
     * skipped. Never returns null.
     */
    public static List<NetworkConfigureMethod> handleDeviceNetworkConfigure(String supNetset) {
        List<NetworkConfigureMethod> methods = new ArrayList<>();
        if (TextUtils.isEmpty(supNetset)) {
            return methods;
        }
        for (String item : supNetset.split(",")) {
            try {
                NetworkConfigureMethod method = getNetworkConfigureMethod(Integer.parseInt(item.trim()));
                if (method != null) {
                    methods.add(method);
                }
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return methods;
    }
}
