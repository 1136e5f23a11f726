/*
 * Subscription states with integer codes; type maps a code back to its constant by linear search
 * and returns null for an unknown code such as 5.
 */
package com.velravik.cloud.pay.braintree;

public enum SubscribeType {

  /**
   * 已退订
   */
  CANCELED(0),

  /**
   * 已订阅
   */
  ACTIVE(1),

  PENDING(2),

  /**
   * 扣费失败
   */
  PAST_DUE(3),

  /**
   * 已过期
   */
  EXPIRED(4),

  /**
   * 未订阅
   */
  NO_SUBSCRIBE(9450),;

  private int code;

  private SubscribeType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  public static SubscribeType type(int code) {
    for (SubscribeType type : SubscribeType.values()) {
      if (code == type.getCode()) {
        return type;
      }
    }
    return null;
  }
}
