/*
 * Decodes the long arguments of a run-command result into on/off statuses. Bit 0 of the first long
 * is the main switch, and the remaining bits give the sub-switches. fillData builds one status per
 * bit and then splits off the main one. A caller then uses setSubItemsCount to cut the sub-switch
 * list down to the device's real number of outlets, so getSubItemsStatus should be read after that
 * call.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

public class ControlSocketPowerResult extends IotRunResult{
    private PowerStatus chiefStatus;
    private List<PowerStatus> itemsStatus;
    private int itemNum;

    public ControlSocketPowerResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult iotRunCmdResult) {
        synchronized (this) {
            if (iotRunCmdResult != null && iotRunCmdResult.getLongArgs() != null &&
                    !iotRunCmdResult.getLongArgs().isEmpty()) {
                List<Long> datas = iotRunCmdResult.getLongArgs();

                itemsStatus = new ArrayList<>();
                long allValue = datas.get(0);     //long_data[0]可以认为是有符号整型，第 0 位表示 powerOn 开关，从低位到高位，0-31为对应的分路开关。 0 表示关， 1 表示开
                // Each long adds exactly 32 statuses from bits 0–31, and its upper 32 bits are
                // ignored. With two longs the list gets 64 entries, and bit 0 of the second long
                // lands at index 32.
                for (int i = 0; i < datas.size(); i++) {
                    long thisValue = datas.get(i);
                    for (int j = 0; j <= 31; j++) {
                        long oneShift = (long) 1 << j;

                        long and = thisValue & oneShift;
                        itemsStatus.add(and != 0 ? PowerStatus.ON : PowerStatus.OFF); //and != 0 表示开
                    }
                }
                // Removing index 0 shifts every entry down by one, so sub-switch k sits at index
                // k-1. For example, a first long of 0b101 gives main ON, sub 1 OFF and sub 2 ON.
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
     * Leaves the list unchanged when val is negative, when no status was parsed, or when val is
     * not below the current size.
     */
    public void setSubItemsCount(int val) {
        //要扣掉主类的开关
        if (val >= 0&&itemsStatus!=null&&itemsStatus.size()>val) {
            // The result is a subList view of the list built in fillData. With 31 entries and val
            // 3, only the first three sub-switch statuses remain.
            itemsStatus = itemsStatus.subList(0, val);
        }
    }
}
