/*
 * Maps a push reply status to integer codes 0, 1 and 2 and decodes such codes back into constants.
 */
package com.velravik.sdk.platform.constant.push;

public enum MsgStatus {
    NO_ANSWER(0), ACCEPT(1), REFUSE(2);
    int status;

    MsgStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    /**
     * Only 0 and 1 are tested, so every other code falls to REFUSE, including 2 and values such as
     * 7 or -1.
     */
    public static MsgStatus getMsgStatus(int value) {
        if (value == NO_ANSWER.getStatus())
            return NO_ANSWER;
        else if (value == ACCEPT.getStatus())
            return ACCEPT;
        else
            return REFUSE;
    }
}
