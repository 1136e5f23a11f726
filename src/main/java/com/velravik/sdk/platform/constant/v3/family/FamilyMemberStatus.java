/*
 * Maps a family member's access status to codes 0 and 1 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyMemberStatus {

    /**
     * 用户状态，0:禁止访问 1:正常可用
     */
    FORBIDDEN(0),
    AVAILABLE(1);

    private int status;

    FamilyMemberStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any code other than 0 or 1 decodes to FORBIDDEN, so an invalid code never grants AVAILABLE.
     */
    public static FamilyMemberStatus getFamilyMemberStatus(int status) {
        if (status == FORBIDDEN.status)
            return FORBIDDEN;
        if (status == AVAILABLE.status)
            return AVAILABLE;
        return FORBIDDEN;
    }
}
