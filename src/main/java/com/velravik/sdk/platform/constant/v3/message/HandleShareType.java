/*
 * Maps a reply to a share request to codes 1 and 2 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum HandleShareType {

    /**
     * 1:同意共享；2:拒绝共享
     */
    AGREE(1),
    REFUSE(2);

    private int num;

    HandleShareType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Any code other than 1 or 2, including 0, returns null rather than a default reply.
     */
    public static HandleShareType getHandleShareType(int num) {
        if (num == AGREE.num) {
            return AGREE;
        }
        if (num == REFUSE.num) {
            return REFUSE;
        }
        return null;
    }
}
