/*
 * Maps the handling state of a message to codes 0 to 3 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum MsgStatus {

    UNHANDLE(0),AGREE(1), REFUSED(2),TIMEOUT(3);
    private int type;

    MsgStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Codes outside 0 to 3 return null; unlike the push package's MsgStatus, an unknown code does
     * not fall back to a refusal.
     */
    public static MsgStatus getMsgStatus(int type) {
        if (type == UNHANDLE.getType()) {
            return UNHANDLE;
        }
        if (type == AGREE.getType()) {
            return AGREE;
        }
        if (type == REFUSED.getType()){
            return REFUSED;
        }
        if (type == TIMEOUT.getType()){
            return TIMEOUT;
        }
        return null;
    }
}
