package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * One function of a product type (switch, curtain, hub...), run on the device it is installed on.
 */
public abstract class BaseFunc {
    private final ProductType productType;
    protected Device mDevice;

    public BaseFunc(ProductType productType) {
        this.productType = productType;
    }

    /**
     * Binds the function to a device of its product type.
     */
    public void install(Device device) throws NotSupportFuncException {
        if (device == null || !device.getProductTypes().contains(productType)) {
            throw new NotSupportFuncException(productType);
        }
        mDevice = device;
    }

    public boolean isInstalled() {
        return mDevice != null;
    }
}
