package com.velravik.sdk.platform.constant.device;

/**
 * Assurance (cloud guard) service state of a device, as the platform reports it.
 */
public enum AssuranceServState {
    NO_SERVICE(0),
    HAS_SERVICE(1),
    GET_SUCCESS(2),
    GET_FAILED(3);

    private int state;

    AssuranceServState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Unknown values give NO_SERVICE.
     */
    public static AssuranceServState getAssuranceServState(int state) {
        for (AssuranceServState value : values()) {
            if (value.state == state) {
                return value;
            }
        }
        return NO_SERVICE;
    }
}
