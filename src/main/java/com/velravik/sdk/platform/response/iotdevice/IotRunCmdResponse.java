/*
 * Lists command results, each a result code plus output arguments split by type into lists of
 * Long, Double, String and Base64 text, and pairs itself with IotRunCmdRequest through
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;

import java.util.List;

/**
 * The command's result code and output arguments; arg_byte holds Base64 strings.
 */
public class IotRunCmdResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<IotRunCmdRequest> getRelateRequestClass() {
        return IotRunCmdRequest.class;
    }

    public static class Body {
        public int cmd_result;
        public List<Long> arg_int32;
        public List<Double> arg_double;
        public List<String> arg_string;
        public List<String> arg_byte;
    }
}
