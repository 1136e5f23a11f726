/*
 * Lists the individual share permissions, each carrying a numeric code, and turns a code back into
 * its constant.
 */
package com.velravik.sdk.sharepermission;

import java.lang.reflect.Field;

/**
 * Description: 分享权限中的特定某一项
 */
public enum SharePermission {
  LIVE_WATCH(10001),
  LIVE_TALK(10002),
  LIVE_CONTROL(10003),
  ALARM_PUSH(10004),
  DEV_SETTINGS(10005),
  CLOUD_RECORD(10006),
  SD_CARD_RECORD(10007),
  GARAGE_CONTROL(10008),
  VISITOR_CALL(10009);

  int value;

  SharePermission(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static SharePermission getSharePermission(int value) {
    // Scans the public fields for enum constants of this type and returns the one whose code
    // matches. An unknown code such as 0 matches none and ends in LIVE_WATCH.
    Field[] fields = SharePermission.class.getFields();
    for (Field field : fields) {
      if (field != null
          && field.isEnumConstant()
          && field.getDeclaringClass() == SharePermission.class) {
        SharePermission al = null;
        try {
          al = (SharePermission) field.get(null);
          if (al.value == value) {
            return al;
          }
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
    // LIVE_WATCH's value always matches, so this recursion ends after one more scan.
    return SharePermission.getSharePermission(LIVE_WATCH.value);
  }

}
