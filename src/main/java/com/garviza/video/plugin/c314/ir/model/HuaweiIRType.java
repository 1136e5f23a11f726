/*
 * Maps four appliance kinds to fixed code strings and back again.
 */
package com.garviza.video.plugin.c314.ir.model;

public enum HuaweiIRType {
    AIR_CONDITION("114R"),  //空调
    TV("114S"), //电视
    STB("114T"), // 机顶盒
    NET_BOX("114U"); //网络盒子

    private String value;

    private HuaweiIRType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * equals is called on each constant's code, so a null val returns null rather than throwing.
     * Matching is case-sensitive: "114r" also returns null.
     */
    public static HuaweiIRType getHuaweiIRType(String val) {
        if (AIR_CONDITION.value.equals(val)) {
            return AIR_CONDITION;
        } else if (TV.value.equals(val)) {
            return TV;
        } else if (STB.value.equals(val)) {
            return STB;
        } else if (NET_BOX.value.equals(val)) {
            return NET_BOX;
        } else {
            return null;
        }
    }
}
