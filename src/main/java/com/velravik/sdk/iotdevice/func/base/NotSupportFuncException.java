package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The device is not of the product type the function is for.
 */
public class NotSupportFuncException extends Exception {

    public NotSupportFuncException(ProductType productType) {
        super("device is no " + productType);
    }
}
