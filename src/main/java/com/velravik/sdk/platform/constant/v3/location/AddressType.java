/*
 * Maps two address regions to short string codes and decodes those strings back.
 */
package com.velravik.sdk.platform.constant.v3.location;

public enum AddressType {

    CHINA("CN"),
    USA("EN");

    private String address;

    AddressType(String address){
        this.address = address;
    }

    public String getAddress(){
        return address;
    }

    /**
     * equals is called on the constant's own string, so a null argument returns null without
     * throwing; matching is case-sensitive, so "cn" also returns null.
     */
    public static AddressType getAddressType(String address){
        if (CHINA.address.equals(address))
            return CHINA;
        if (USA.address.equals(address))
            return USA;
        return null;
    }
}
