/*
 * Turns a system-message summary response into an unread count and one typed message built from
 * the latest entry. The constructor runs createBy, which picks a message subclass by the numeric
 * type, fills the shared header fields and hands body parsing to the static helpers of
 * GetSysMsgListResultV5. The two accessors then read the stored state.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {

    /**
     * Stays 0 when the response has no body or no latest message, because createBy returns before
     * assigning it.
     */
    private int unreadCount;
    private SdkBaseSysMsg sdkMsg;

    public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetSysMsgAbstractResponseV5 response) {
        // Both checks must pass before unread_count or last_msg is read; otherwise the fields keep
        // their defaults and sysMsgAbstract returns null.
        if (response.body == null || response.body.last_msg == null) {
            return;
        }
        unreadCount = response.body.unread_count;

        GetSysMsgListResponseV5.Body lastMsg = response.body.last_msg;
        int msgType = lastMsg.msg_type;
        // Type 1 builds a share message, 2 to 5 a pay message and 8 a cloud-expiry message; any
        // other type leaves sdkMsg null while unreadCount is still set.
        if (msgType == 1) {
            SdkShareSysMsg sdkShareSysMsg = new SdkShareSysMsg();
            sdkShareSysMsg.msgType = SdkSysMsgType.type(msgType);
            sdkShareSysMsg.msgId = lastMsg.msg_id;
            sdkShareSysMsg.createTime = lastMsg.create_time;
            // Only an is_read of exactly 1 counts as read, so 0 and 2 both give false.
            sdkShareSysMsg.hasRead = lastMsg.is_read == 1;
            sdkShareSysMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
            GetSysMsgListResultV5.addShareMsgBody(sdkShareSysMsg, lastMsg.msg_body);
            sdkMsg = sdkShareSysMsg;
        } else if (msgType == 2 ||
                msgType == 3 ||
                msgType == 4 ||
                msgType == 5) {
            SdkPaySysMsg sdkPaySysMsg = new SdkPaySysMsg();
            sdkPaySysMsg.msgType = SdkSysMsgType.type(msgType);
            sdkPaySysMsg.msgId = lastMsg.msg_id;
            sdkPaySysMsg.createTime = lastMsg.create_time;
            sdkPaySysMsg.hasRead = lastMsg.is_read == 1;
            sdkPaySysMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
            GetSysMsgListResultV5.addPayMsgBody(sdkPaySysMsg, lastMsg.msg_body);
            sdkMsg = sdkPaySysMsg;
        } else if (msgType == 8) {
            SdkCloudExpireSysMsg sdkCloudExpireSysMsg = new SdkCloudExpireSysMsg();
            sdkCloudExpireSysMsg.msgType = SdkSysMsgType.type(msgType);
            sdkCloudExpireSysMsg.msgId = lastMsg.msg_id;
            sdkCloudExpireSysMsg.createTime = lastMsg.create_time;
            sdkCloudExpireSysMsg.hasRead = lastMsg.is_read == 1;
            sdkCloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
            GetSysMsgListResultV5.addCloudExpireMsgBody(sdkCloudExpireSysMsg, lastMsg.msg_body);
            sdkMsg = sdkCloudExpireSysMsg;
        }
    }

    public int unreadCount() {
        return unreadCount;
    }

    public SdkBaseSysMsg sysMsgAbstract(){
        return sdkMsg;
    }
}
