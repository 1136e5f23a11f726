/*
 * Base for sources that list error-code files and read them. getResult dispatches on the file
 * extension, and only .md names are parsed; other names give null. Each table row is turned into
 * an ErrorCode, stored in ErrorCodePortDb and compared with the requested code.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.db.ErrorCodePortDb;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

public abstract class GetDirFile {

  abstract List<String> listNames(String dir, ErrorCode errorCode, Context context);

  abstract String getErrorCode(Context context, String fileName, ErrorCode errorCode);

  protected String getResult(BufferedReader reader, String fileName, ErrorCode errorCode)
      throws IOException {
    String result = null;

    if (fileName.endsWith(".md")) {
        result = getMdResult(reader, errorCode);
    }

    return result;
  }

  private String getMdResult(BufferedReader reader, ErrorCode errorCode) throws IOException {
    String result = null;
    String errorCodeString = "";
    String line;
    while ((line = reader.readLine()) != null) {
      if (!line.contains("|")) {
        continue;
      }
      String[] temp = line.split("\\|");
      // A row split on '|' needs one to three cells and a digits-only first cell; for example "404
      // | Not found" gives 404 and "Not found". An empty first cell passes the digit check, but it
      // fails parseInt and is skipped, as are numbers too large for an int.
      if (temp != null
          && (temp.length >= 1 && temp.length <= 3)
          && TextUtils.isDigitsOnly(temp[0].trim())) {
        int errorCodeNum = 0;
        try {
          errorCodeNum = Integer.parseInt(temp[0].trim());
        } catch (Exception e) {
          e.printStackTrace();
          continue;
        }

        if (temp.length <= 1) {
          errorCodeString = "";
        } else {
          // The text is taken from the last cell, so with three cells the middle one is ignored; a
          // line like "404|" splits to one cell and stores an empty string.
          errorCodeString = temp[temp.length - 1].trim();
        }

        ErrorCode fileEc = new ErrorCode();
        fileEc.setCodeNum(errorCodeNum);
        fileEc.setCodeType(errorCode.getCodeType());
        fileEc.setLanguageType(errorCode.getLanguageType());
        fileEc.setCodeString(errorCodeString);
        // Every parsed row is stored, not just the match, so one read fills the database for this
        // type and language.
        ErrorCodePortDb.getInstance().addItem(fileEc);

        // Reading continues after a match, so a later row equal under ErrorCode.equals replaces
        // the result.
        if (fileEc.equals(errorCode)) {
          result = errorCodeString;
        }
      }
    }
    reader.close();
    return result;
  }
}
