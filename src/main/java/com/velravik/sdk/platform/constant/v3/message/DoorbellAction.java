/*
 * Maps responses to a doorbell event to codes 0 to 2 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DoorbellAction {

    REFUSE(0), UNLOCK(1), IGNORE(2);
    private int num;

    DoorbellAction(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns null for any code outside 0 to 2, so a caller must check before acting on it.
     */
    public static DoorbellAction getDoorbellAction(int num) {
        if (num == REFUSE.num) {
            return REFUSE;
        }
        if (num == UNLOCK.num) {
            return UNLOCK;
        }
        if (num == IGNORE.num) {
            return IGNORE;
        }
        return null;
    }
}
