package com.velravik.sdk.platform.constant.cloud;

/**
 * Country a cloud service is bought in, sent and read as its two-letter code.
 */
public enum Country {
    CHINA("CN"), UNITED_STATES("US"), OTHER("OT");

    private final String code;

    Country(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Unknown or null codes give OTHER.
     */
    public static Country getCountry(String code) {
        for (Country c : values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return OTHER;
    }
}
