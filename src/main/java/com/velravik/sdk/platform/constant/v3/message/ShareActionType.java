/*
 * Maps system message share actions to codes 1 to 7 and decodes codes back by scanning all
 * constants.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 消息中心-系统消息中动作类型
 */
public enum ShareActionType {

    /**
     * 1:设备拥有者分享消息 2:设备共享接收者同意分享 3:设备共享接收者拒绝分享 4:设备拥有者取消分享 5:设备共享接收者取消分享
     */
    OWN_SHARE_DEVICE(1),
    RECIEVER_ACCEPT(2),
    RECIEVER_REFUSE(3),
    OWNER_CANNEL_SHARE(4),
    SHARER_CANNEL_SHARE(5),
    DEVICE_DELETE_BY_USER(6),
    PERMISSIONS_MODIFY_BY_USER(7);

    private int type;

    ShareActionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. A new
     * constant is found without changing this method. Any unmatched code, such as 8, returns null.
     */
    public static ShareActionType type(int type) {
        for (ShareActionType share : values()) {
            if (share.type == type)
                return share;
        }
        return null;
    }

}
