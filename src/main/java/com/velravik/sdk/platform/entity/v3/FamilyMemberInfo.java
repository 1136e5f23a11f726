/*
 * Carries one family group member, filled one field at a time through setters; the class declares
 * no constructor, so a new instance starts with null strings and enums, false and zero until each
 * setter runs.
 */
package com.velravik.sdk.platform.entity.v3;

import com.velravik.sdk.platform.constant.v3.family.FamilyMemberSource;
import com.velravik.sdk.platform.constant.v3.family.FamilyMemberStatus;

/**
 * A member of the user's family group.
 */
public class FamilyMemberInfo {
    private String userId;
    private String remark;
    /**
     * Stays false until setIsConfirmed is called, so a record built without it counts as
     * unconfirmed.
     */
    private boolean isConfirmed;
    /**
     * Source and status are kept as the family constant enums, not raw codes, since their setters
     * take the enum types directly.
     */
    private FamilyMemberSource memberSource;
    private long createTime;
    private String userAccount;
    private String userLikeName;
    private String userPhoneCode;
    private FamilyMemberStatus familyMemberStatus;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsConfirmed(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setMemberSource(FamilyMemberSource memberSource) {
        this.memberSource = memberSource;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserLikeName(String userLikeName) {
        this.userLikeName = userLikeName;
    }

    public void setUserPhoneCode(String userPhoneCode) {
        this.userPhoneCode = userPhoneCode;
    }

    public void setFamilyMemberStatus(FamilyMemberStatus familyMemberStatus) {
        this.familyMemberStatus = familyMemberStatus;
    }
}
