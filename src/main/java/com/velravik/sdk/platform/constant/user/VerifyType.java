/*
 * Maps three user verification purposes to codes 1 to 3 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.user;

public enum VerifyType {

    USER_REGIST_VERIFY(1), USER_FIND_PWD_VERIFY(2), USER_TERMINAL_CHECK(3);

    private int type;

    VerifyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Branches test 1, 2 and 3 in turn; any other code, such as 0 or 4, decodes to
     * USER_REGIST_VERIFY instead of failing.
     */
    public static VerifyType getVerifyType(int type) {
        if (USER_REGIST_VERIFY.type == type) {
            return USER_REGIST_VERIFY;
        } else if (USER_FIND_PWD_VERIFY.type == type) {
            return USER_FIND_PWD_VERIFY;
        } else if (USER_TERMINAL_CHECK.type == type) {
            return USER_TERMINAL_CHECK;
        }
        return USER_REGIST_VERIFY;
    }
}
