package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Data the devices last reported, per device and command.
 */
public class GetDeviceReportDataResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public List<Data> device_data;

        /**
         * What one command reported; data_byte holds Base64 strings.
         */
        public static class Data {
            public String cmd_id;
            public List<Long> data_int32;
            public List<Double> data_double;
            public List<String> data_string;
            public List<String> data_byte;
        }
    }
}
