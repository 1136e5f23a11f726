package com.velravik.sdk.platform.message.system;

/**
 * A cloud service payment notice for one device.
 */
public class SdkPaySysMsg extends SdkBaseSysMsg {
    public String serviceName;
    public String deviceName;
    public int trailTimeSize;
    public String trailTimeUnit;
    public long payDay;
    public String cardNumber;
    public String money;
    public String payMethod;
}
