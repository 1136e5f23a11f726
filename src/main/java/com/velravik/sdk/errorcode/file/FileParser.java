/*
 * Resolves an error code's text from files: the injected GetDirFile lists candidate file names
 * under mDir for the code, then reads each in turn until one gives non-empty text.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;

public class FileParser extends ErrorCodeParser {
  String mDir;
  GetDirFile mDirFile;

  public FileParser(Context context, String dir,GetDirFile dirFile) {
    super(context);
    this.mDirFile = dirFile;
    this.mDir = dir;
  }

  /**
   * Returns null if no names are listed; otherwise the first non-empty text, or the last file's
   * null or empty result if none had text.
   */
  @Override public String getString(ErrorCode errorCode) {
    String result = null;
    List<String> fileNames = mDirFile.listNames(mDir,errorCode,mContext);
    if (fileNames != null) {
      for (String fileName : fileNames) {
        result = mDirFile.getErrorCode(mContext,fileName,errorCode);

        if (!TextUtils.isEmpty(result)) {
          LogUtil.d("ErrorCode", "get result from file \uff1a" + errorCode.getCodeNum() + " = " + result);
              break;
            }
      }
    }
    return result;
  }
}
