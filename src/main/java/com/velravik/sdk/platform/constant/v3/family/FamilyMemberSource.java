/*
 * Maps how a member entered a family to codes 1 and 2 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.v3.family;

/**
 * 1:邀请 2:加入
 */

public enum FamilyMemberSource {
    CREATER_INVITE(1),
    MEMBER_JOIN(2);

    private int type;

    FamilyMemberSource(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any code other than 1 or 2, such as 0, decodes to CREATER_INVITE, so the lookup never
     * returns null.
     */
    public static FamilyMemberSource getFamilyMemberSource(int type) {

        if (CREATER_INVITE.type == type) {
            return CREATER_INVITE;
        }

        if (MEMBER_JOIN.type == type) {
            return MEMBER_JOIN;
        }

        return CREATER_INVITE;
    }

}
