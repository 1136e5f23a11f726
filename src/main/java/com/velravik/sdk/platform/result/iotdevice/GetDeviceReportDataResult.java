/*
 * Extracts the typed value lists from a device report-data response, taking only the first
 * device_data entry of the first body. Byte values are decoded from Base64 on request. createBy
 * stores the lists as references, and getByteDatas rebuilds the decoded list on each call.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {

    private List<Long> longDataList;

    private List<Double> doubleDataList;

    private List<String> stringDataList;

    private List<String> byteStringDataList;

    public GetDeviceReportDataResult(GetDeviceReportDataResponse getDeviceReportDataResponse) {
        super(getDeviceReportDataResponse);
    }

    @Override
    public void createBy(GetDeviceReportDataResponse response) {
        // If either list is empty, the fields keep their previous values, which are null on a
        // fresh object.
        if (response != null && response.body.size() > 0 && response.body.get(0).device_data.size() > 0) {
            GetDeviceReportDataResponse.Body.Data data = response.body.get(0).device_data.get(0);
            longDataList = data.data_int32;
            doubleDataList = data.data_double;
            stringDataList = data.data_string;
            byteStringDataList = data.data_byte;
        }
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
     * Returns null when no byte data was stored; a malformed Base64 string makes Base64.decode
     * throw IllegalArgumentException.
     */
    public List<byte[]> getByteDatas() {
        if (byteStringDataList != null) {
            ArrayList<byte[]> list = new ArrayList<>();
            for (String s : byteStringDataList) {
                // Each string becomes one byte array, kept in the same order.
                byte[] data = Base64.decode(s, Base64.DEFAULT);
                list.add(data);
            }
            return list;
        } else {
            return null;
        }
    }
}
