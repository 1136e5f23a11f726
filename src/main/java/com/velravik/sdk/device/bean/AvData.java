package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;

/**
 * One audio or video frame as the device sends it or as talk-back sends it to the device.
 * type 1 asks the decoder to be rebuilt; a gentle-interrupt frame carries no media and tells a
 * decode loop to end.
 */
public class AvData {
    int ch_no;
    DataType data_type;
    DataCode data_code;
    int key_frame;
    long time_stamp;
    int size;
    byte[] data;
    int type;
    transient boolean gentleInterrupt;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public DataType getData_type() {
        return data_type;
    }

    public void setData_type(DataType data_type) {
        this.data_type = data_type;
    }

    public DataCode getData_code() {
        return data_code;
    }

    public void setData_code(DataCode data_code) {
        this.data_code = data_code;
    }

    public int getKey_frame() {
        return key_frame;
    }

    public void setKey_frame(int key_frame) {
        this.key_frame = key_frame;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGentleInterrupt() {
        gentleInterrupt = true;
    }

    public boolean isGentleInterrupt() {
        return gentleInterrupt;
    }
}
