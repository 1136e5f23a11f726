/*
 * Converts the family member list response into FamilyMemberInfo objects. Numeric flags and codes
 * are mapped to booleans and to FamilyMemberSource and FamilyMemberStatus values, and the creation
 * time is scaled. The list is built only by createBy, which the constructor doesn't call.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.family.FamilyMemberSource;
import com.velravik.sdk.platform.constant.v3.family.FamilyMemberStatus;
import com.velravik.sdk.platform.entity.v3.FamilyMemberInfo;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;

import java.util.ArrayList;
import java.util.List;

public class FamilyListMemsResult extends PlatformApiResult<FamilyListMemsResponse> {

    /**
     * Stays null when createBy has not run or the response body is null; getMemberInfos returns it
     * as is.
     */
    private List<FamilyMemberInfo> memberInfos;

    public FamilyListMemsResult(FamilyListMemsResponse familyListMemsResponse) {
        super(familyListMemsResponse);
    }

    @Override
    public void createBy(FamilyListMemsResponse response) {
        if (response.body != null) {
            List<FamilyListMemsResponse.Body> bodies = response.body;
            memberInfos = new ArrayList<>();
            for (FamilyListMemsResponse.Body body : bodies) {
                FamilyMemberInfo memberInfo = new FamilyMemberInfo();
                memberInfo.setUserId(body.uid);
                memberInfo.setRemark(body.remark);
                // Only is_confirm equal to 1 counts as confirmed; 0, 2 or any other value yields
                // false.
                memberInfo.setIsConfirmed(body.is_confirm == 1);
                memberInfo.setMemberSource(FamilyMemberSource.getFamilyMemberSource(body.src_req));
                // Multiplied by 1000 in long arithmetic, so 1600000000 becomes 1600000000000
                // without int overflow.
                memberInfo.setCreateTime(body.create_time * 1000L);
                memberInfo.setUserAccount(body.user_name);
                memberInfo.setUserLikeName(body.like_name);
                memberInfo.setUserPhoneCode(body.phone_code);
                memberInfo.setFamilyMemberStatus(FamilyMemberStatus.getFamilyMemberStatus(body.status));
                memberInfos.add(memberInfo);
            }

        }
    }

    public List<FamilyMemberInfo> getMemberInfos() {
        return memberInfos;
    }
}
