package com.huawei.smarthome.external.devicecontrol;

/**
 * Result of one tagged request to the smart home service (see SmarthomeManager).
 */
public interface ICallback
{
	void onResult(int resultCode, String errMsg, String response);
}
