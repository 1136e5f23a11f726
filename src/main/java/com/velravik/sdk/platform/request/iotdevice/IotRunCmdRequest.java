/*
 * Builds an IotRunCmd request for a hub sub-device, keeping the number and string argument lists
 * by reference and turning each byte array into a Base64 string.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command on a hub's sub-device; byte arguments travel as Base64.
 */
public class IotRunCmdRequest extends V5BaseRequest {

    public Body body = new Body();

    public IotRunCmdRequest(int requestId, String hubDeviceId, int cmdId, String subDeviceId, List<Long> longArgs, List<Double> doubleArgs, List<String> stringArgs, List<byte[]> byteArgs) {
        super("IotRunCmd", requestId);
        body.device_id = hubDeviceId;
        body.sub_device_id = subDeviceId;
        // The command id travels as a decimal string, e.g. 42 becomes "42".
        body.cmd_id = String.valueOf(cmdId);
        body.arg_int32 = longArgs;
        body.arg_double = doubleArgs;
        body.arg_string = stringArgs;
        // A null byteArgs leaves arg_byte null; an empty list gives an empty arg_byte list.
        if (byteArgs != null) {
            body.arg_byte = new ArrayList<>();
            for (byte[] arg : byteArgs) {
                // NO_WRAP omits line breaks; e.g. a 4-byte array becomes 8 characters, padding
                // included.
                body.arg_byte.add(Base64.encodeToString(arg, Base64.NO_WRAP));
            }
        }
    }

    public static class Body {
        public String device_id;
        public String sub_device_id;
        public String cmd_id;
        public List<Long> arg_int32;
        public List<Double> arg_double;
        public List<String> arg_string;
        public List<String> arg_byte;
    }
}
