/*
 * Decodes a device report's long data into the main on/off status plus a list of sub-switch
 * statuses. Bit 0 of the first long is the main switch, and the bits above it, from low to high,
 * are the outlets. fillData fills both fields, and setSubItemsCount afterwards trims the
 * sub-switch list to the device's outlet count. getSubItemsStatus should therefore be read after
 * trimming. A null report or one without long data leaves both fields null.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

public class ObtainSocketOnOffStatusResult extends IotReportCmdResult {
    private PowerStatus chiefStatus;
    private List<PowerStatus> itemsStatus;
    private int itemNum;

    public ObtainSocketOnOffStatusResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        synchronized (this) {
            if (result != null && result.getLongDatas() != null &&
                    !result.getLongDatas().isEmpty()) {
                List<Long> datas = result.getLongDatas();

                itemsStatus = new ArrayList<>();
                long allValue = datas.get(0);     //long_data[0]可以认为是有符号整型，第 0 位表示 powerOn 开关，从低位到高位，0-31为对应的分路开关。 0 表示关， 1 表示开
                // Every long adds 32 entries for bits 0–31, whatever its value, so the list length
                // is 32 times the number of longs before the main bit is removed.
                for (int i = 0; i < datas.size(); i++) {
                    long thisValue = datas.get(i);
                    for (int j = 0; j <= 31; j++) {
                        long oneShift = (long) 1 << j;

                        long and = thisValue & oneShift;
                        // Example: for the value 6 (binary 110), bits 1 and 2 give ON, and bit 0
                        // and bits 3–31 give OFF.
                        itemsStatus.add(and != 0 ? PowerStatus.ON : PowerStatus.OFF); //and != 0 表示开
                    }
                }
                // After this removal the list holds 31 entries per long, minus none, so for one
                // long index 0 is sub-switch 1 and index 30 is sub-switch 31.
                chiefStatus = itemsStatus.remove(0);//去掉主类的开关，其余为子类的开关
            }
        }
    }

    public PowerStatus getMainPowerStatus() {
        return chiefStatus;
    }

    public List<PowerStatus> getSubItemsStatus() {
        return itemsStatus;
    }

    /**
     * Has no effect for a negative val, before fillData has filled the list, or when val is at
     * least the list size.
     */
    public void setSubItemsCount(int val) {
        //要扣掉主类的开关
        if (val >= 0&&itemsStatus!=null&&itemsStatus.size()>val) {
            // Replaces the field with a view over the first val entries; for example, val 4 keeps
            // sub-switches 1 to 4.
            itemsStatus = itemsStatus.subList(0, val);
        }
    }
}
