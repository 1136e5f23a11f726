/*
 * Maps the two message deletion modes to codes 0 and 1 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DeleteMessageType {
    CLEAR_SINGLE(0),  // 1.删除单条消息

    CLEAR_ALL(1);// 2.删除所有消息

    int  type;

    public int getType() {
        return type;
    }

    DeleteMessageType(int type){
        this.type =type;
    }
    /**
     * Only codes 1 and 0 are recognised; any other value, such as 2, returns null, which callers
     * must handle.
     */
    public static DeleteMessageType getDeleteMessageType(int type){
        if(type==CLEAR_ALL.getType())
            return CLEAR_ALL;
        if(type==CLEAR_SINGLE.getType())
            return CLEAR_SINGLE;
        return null;
    }
}
