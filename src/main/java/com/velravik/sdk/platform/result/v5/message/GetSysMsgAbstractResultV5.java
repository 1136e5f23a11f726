/*
 * Builds a system message summary: the unread count plus the latest message converted to the
 * matching SDK subclass. createBy reads the last message's msg_type and builds a pay, share or
 * cloud-expire object. It fills the common fields, then hands body parsing to the static helpers
 * in GetSysMsgListResultV5, so both classes decode message bodies the same way. unreadCount and
 * sysMsgAbstract return the stored values.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;

public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {
  public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 entity) {
    super(entity);
    createBy(entity);
  }

  private int unreadCount;
  private SdkBaseSysMsg sdkMsg;


  @Override
  public void createBy(GetSysMsgAbstractResponseV5 entity) {
    // Both body and last_msg must be present. Otherwise unreadCount stays 0 and sysMsgAbstract
    // returns null, even when the server sent an unread count.
    if (entity.body != null && entity.body.last_msg != null) {
      unreadCount = entity.body.unread_count;
      GetSysMsgListResponseV5.Body lastMsg = entity.body.last_msg;
      int msgType = lastMsg.msg_type;

      // 1: share, 2-5: pay, 8: cloud expire
      switch (msgType) {
        // Types 2 to 5 fall through to one pay branch. For example, msg_type 4 builds an
        // SdkPaySysMsg whose msgType is SdkSysMsgType.type(4). A type with no case, such as 6,
        // leaves sdkMsg null.
        case 2:
        case 3:
        case 4:
        case 5:
          SdkPaySysMsg payMsg = new SdkPaySysMsg();
          payMsg.msgType = SdkSysMsgType.type(msgType);
          payMsg.msgId = lastMsg.msg_id;
          payMsg.createTime = lastMsg.create_time;
          // Only is_read equal to 1 counts as read; every other value reads as unread.
          payMsg.hasRead = (lastMsg.is_read == 1);
          payMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
          // The helper reads msg_body as a string holding nested JSON, so msg_body must be a
          // non-null JSON primitive.
          GetSysMsgListResultV5.addPayMsgBody(payMsg, lastMsg.msg_body);
          sdkMsg = payMsg;
          break;
        case 1:
          SdkShareSysMsg shareMsg = new SdkShareSysMsg();
          shareMsg.msgType = SdkSysMsgType.type(msgType);
          shareMsg.msgId = lastMsg.msg_id;
          shareMsg.createTime = lastMsg.create_time;
          shareMsg.hasRead = (lastMsg.is_read == 1);
          shareMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
          GetSysMsgListResultV5.addShareMsgBody(shareMsg, lastMsg.msg_body);
          sdkMsg = shareMsg;
          break;
        case 8: {
          SdkCloudExpireSysMsg cloudExpireSysMsg = new SdkCloudExpireSysMsg();
          cloudExpireSysMsg.msgType = SdkSysMsgType.type(msgType);
          cloudExpireSysMsg.msgId = lastMsg.msg_id;
          cloudExpireSysMsg.createTime = lastMsg.create_time;
          cloudExpireSysMsg.hasRead = (lastMsg.is_read == 1);
          cloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
          GetSysMsgListResultV5.addCloudExpireMsgBody(cloudExpireSysMsg, lastMsg.msg_body);
          sdkMsg = cloudExpireSysMsg;
          break;
        }
      }
    }
  }

  public int unreadCount() {
    return unreadCount;
  }

  public SdkBaseSysMsg sysMsgAbstract() {
    return sdkMsg;
  }
}
