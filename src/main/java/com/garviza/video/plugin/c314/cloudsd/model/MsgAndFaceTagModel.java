package com.garviza.video.plugin.c314.cloudsd.model;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

/**
 * One filter tag of the message list: a message type (tagType 0) or a recognised face (tagType 1).
 */
public class MsgAndFaceTagModel {
    private int tagType;
    private PushMsgType msgType;
    private UserFaceInfo userFaceInfo;

    public MsgAndFaceTagModel(int tagType, PushMsgType msgType, UserFaceInfo userFaceInfo) {
        this.tagType = tagType;
        this.msgType = msgType;
        this.userFaceInfo = userFaceInfo;
    }

    public int getTagType() {
        return tagType;
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public UserFaceInfo getUserFaceInfo() {
        return userFaceInfo;
    }
}
