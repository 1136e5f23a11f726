package com.velravik.sdk.errorcode.parser;

import android.content.Context;

import com.velravik.sdk.errorcode.db.ErrorCode;

/**
 * One place an error code's text can be looked up.
 */
public abstract class ErrorCodeParser {

  protected Context mContext;

  public ErrorCodeParser(Context context) {
    this.mContext = context;
  }

  /**
   * The text, or null/empty when this place does not have it.
   */
  public abstract String getString(ErrorCode errorCode);
}
