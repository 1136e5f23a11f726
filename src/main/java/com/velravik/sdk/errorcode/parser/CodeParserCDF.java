/*
 * Looks up error-code text through three layers in order: a CacheParser, then a DBParser, then a
 * FileParser over the error_code asset directory. Each parser is created lazily the first time it
 * is needed, and any text found is written back through the cache.
 */
package com.velravik.sdk.errorcode.parser;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.cache.CacheParser;
import com.velravik.sdk.errorcode.db.DBParser;
import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.file.FileParser;
import com.velravik.sdk.errorcode.file.GetAssetFile;

public class CodeParserCDF extends ErrorCodeParser {
  ErrorCodeParser dbParser;
  ErrorCodeParser fileParser;
  CacheParser cacheParser;

  public CodeParserCDF(Context context) {
    super(context);
  }

  @Override public String getString(ErrorCode errorCode) {
    String result = null;

    // The field is checked again inside the lock so that concurrent callers create only one
    // instance.
    if (cacheParser == null) {
      synchronized (this) {
        if (cacheParser == null) {
          cacheParser = new CacheParser(mContext);
        }
      }
    }
    result = cacheParser.getString(errorCode);
    if (TextUtils.isEmpty(result) && dbParser == null) {
      synchronized (this) {
        if (dbParser == null) {
          dbParser = new DBParser(mContext);
        }
      }
      result = dbParser.getString(errorCode);
    }

    synchronized (this) {
      if (TextUtils.isEmpty(result)){
        result = dbParser.getString(errorCode);
        if (TextUtils.isEmpty(result)) {
          if (fileParser == null && fileParser == null) {
            fileParser = new FileParser(mContext, "error_code",new GetAssetFile());
          }
          result = fileParser.getString(errorCode);
        }
      }
    }

    // Only non-empty text is set on the request object and passed to cacheParser.update, so a
    // later lookup can be answered at the first layer.
    if (!TextUtils.isEmpty(result)){
      errorCode.setCodeString(result);
      cacheParser.update(errorCode);
    }
    return result;
  }
}
