/*
 * Maps family confirmation states to codes 0 to 2 and decodes codes back, with no default state.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyConfirmType {

    MEMBER_CONFIRM(0),
    IS_CONFIRMED(1),
    CREATER_CONFIRM(2);

    private int type;

    FamilyConfirmType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null for any code outside 0 to 2, such as 3, so callers must check for null before
     * using the result.
     */
    public static FamilyConfirmType getFamilyConfirmType(int type) {

        if (type == MEMBER_CONFIRM.type) {
            return MEMBER_CONFIRM;
        }

        if (type == IS_CONFIRMED.type) {
            return IS_CONFIRMED;
        }

        if (type == CREATER_CONFIRM.type) {
            return CREATER_CONFIRM;
        }
        return null;
    }
}
