/*
 * Callbacks SettingProductActivity implements to receive each device detail, or a failure for
 * product, firmware or network lookups, and update its rows.
 */
package com.zendanor.video.settings.product;

public interface SettingProductView {

    void onGetOwner(String owerAccount);

    void onGetDeviceId(String deviceID);

    void onGetProducer(String producer);

    void onGetSn(String sn);

    void onGetProductType(String productType);

    void onFirmwaveInfo(String deviceRomCurVer);

    void onGetIpAddress(String ip);

    void onGetProductFailed();

    void onFirmwaveFailed();

    void onGetIpFailed();



}
