/*
 * Reshapes a device report data response into DeviceReportData objects, each holding a device id
 * and a list of per-command CmdData value lists for bytes, doubles, integers and strings. The
 * constructor runs createBy, which always leaves a non-null outer list, empty when the body is
 * null. Byte values stay as the response's Base64 strings until getByteDatas decodes them.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {

    List<DeviceReportData> deviceReportDatas;

    public GetDeviceReportDataResult(GetDeviceReportDataResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceReportDataResponse response) {
        deviceReportDatas = new ArrayList<DeviceReportData>();
        List<GetDeviceReportDataResponse.Body> bodies = response.body;
        if (bodies != null) {
            for (GetDeviceReportDataResponse.Body body : bodies) {
                DeviceReportData deviceReportData = new DeviceReportData();
                deviceReportData.device_id = body.device_id;

                List<GetDeviceReportDataResponse.Body.Data> device_data = body.device_data;
                // The command list is created even when device_data is null, so a device without
                // data gets an empty list rather than null.
                List<DeviceReportData.CmdData> cmdDatas = new ArrayList<DeviceReportData.CmdData>();
                if (device_data != null) {
                    for (GetDeviceReportDataResponse.Body.Data data : device_data) {
                        DeviceReportData.CmdData cmdData = new DeviceReportData.CmdData();
                        cmdData.cmdId = data.cmd_id;
                        // The response lists are assigned directly rather than copied, so CmdData
                        // shares them with the response body.
                        cmdData.byteStringDataList = data.data_byte;
                        cmdData.doubleDataList = data.data_double;
                        // data_int32 values are exposed through getLongDatas.
                        cmdData.longDataList = data.data_int32;
                        cmdData.stringDataList = data.data_string;

                        cmdDatas.add(cmdData);
                    }
                }
                deviceReportData.cmdDatas = cmdDatas;
                deviceReportDatas.add(deviceReportData);
            }
        }
    }

    public List<DeviceReportData> getDeviceReportDatas() {
        return deviceReportDatas;
    }

    /**
     * Holds one device's report and is filled only by createBy through direct field access, since
     * it has no setters.
     */
    public static class DeviceReportData {
        private String device_id;
        private List<CmdData> cmdDatas;

        public String getDevice_id() {
            return device_id;
        }

        public List<CmdData> getCmdDatas() {
            return cmdDatas;
        }

        public static class CmdData {
            private String cmdId;
            private List<String> byteStringDataList;
            private List<Double> doubleDataList;
            private List<Long> longDataList;
            private List<String> stringDataList;

            public String getCmdId() {
                return cmdId;
            }

            public List<Double> getDoubleDatas() {
                return doubleDataList;
            }

            public List<String> getStringDatas() {
                return stringDataList;
            }

            public List<Long> getLongDatas() {
                return longDataList;
            }

            /**
             * Decodes every stored string with Base64.DEFAULT into a new list on each call, for
             * example "AQI=" becomes the bytes 1 and 2; a null source list gives null, and a
             * malformed string makes Base64.decode throw IllegalArgumentException.
             */
            public List<byte[]> getByteDatas() {
                if (byteStringDataList != null) {
                    List<byte[]> byteList = new ArrayList<byte[]>();
                    for (String string : byteStringDataList) {
                        byte[] data = Base64.decode(string, Base64.DEFAULT);
                        byteList.add(data);
                    }
                    return byteList;
                } else {
                    return null;
                }
            }
        }
    }
}
