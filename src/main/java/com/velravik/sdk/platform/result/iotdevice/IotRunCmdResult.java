/*
 * Reads the outcome of an IoT command: the typed argument lists and result code of the first body
 * entry. getByteArgs decodes the byte arguments from Base64.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import java.util.ArrayList;
import java.util.List;

public class IotRunCmdResult extends PlatformApiResult<IotRunCmdResponse> {
    private List<Long> mLongArgs;

    private List<Double> mDoubleArgs;

    private List<String> mStringArgs;

    private List<String> mByteStringArgs;

    /**
     * Stays 0 when createBy has not run or the body list is empty.
     */
    private int mCmdResult;

    public IotRunCmdResult(IotRunCmdResponse iotRunCmdResponse) {
        super(iotRunCmdResponse);
    }

    @Override
    public void createBy(IotRunCmdResponse response) {
        // Entries after the first are ignored.
        if (response != null && response.body.size() > 0) {
            IotRunCmdResponse.Body body = response.body.get(0);
            mLongArgs = body.arg_int32;
            mDoubleArgs = body.arg_double;
            mStringArgs = body.arg_string;
            mByteStringArgs = body.arg_byte;
            mCmdResult = body.cmd_result;
        }
    }

    public List<Long> getLongArgs() {
        return mLongArgs;
    }

    public List<Double> getDoubleArgs() {
        return mDoubleArgs;
    }

    public List<String> getStringArgs() {
        return mStringArgs;
    }

    /**
     * Unlike the other getters, this never returns null. It gives an empty list when no byte args
     * exist and silently drops null strings, so the output can be shorter than the input.
     */
    public List<byte[]> getByteArgs() {
        List<byte[]> list = new ArrayList<>();
        if (mByteStringArgs != null && !mByteStringArgs.isEmpty()) {
            for (String arg : mByteStringArgs) {
                if (arg == null) {
                    continue;
                }
                list.add(Base64.decode(arg, Base64.DEFAULT));
            }
        }
        return list;
    }

    public int getCmdResult() {
        return mCmdResult;
    }
}
