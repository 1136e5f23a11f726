/*
 * Implements GetDirFile over the app's packaged assets. listNames picks asset files under a
 * directory whose names start with a prefix built from the code type and language. getErrorCode
 * opens one of those assets and hands the reader to the shared getResult parser.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.content.res.AssetManager;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GetAssetFile extends GetDirFile {

  @Override public List<String> listNames(String dir, ErrorCode errorCode,Context context) {
    /**
     * 文件命名规则：ec_错误码类型_语言类型
     *  例如：ec_CMS-V4_zh 表示CMS-V4的错误码，语言为中文；
     */
    String readFileName = "ec_"+ errorCode.getCodeType().toString() + "_" + errorCode.getLanguageType();
    String[] files = null;
    List<String> fileNames = new ArrayList<>();
    try {
      // A failed listing is only printed; files stays null and an empty list is returned.
      files = context.getAssets().list(dir);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (files != null) {
      for (String fileName : files) {
        // This is a prefix match, so ec_X_zh matches ec_X_zh.md and any longer name that starts
        // the same way; returned paths keep the dir so AssetManager.open can resolve them.
        if (fileName.startsWith(readFileName)) {
          LogUtil.d("ErrorCode", "read file " + fileName);
          fileNames.add(dir + File.separator + fileName);
        }
      }
    }
    return fileNames;
  }

  @Override public String getErrorCode(Context context, String fileName, ErrorCode errorCode) {
    String result = null;
    BufferedReader reader = null;
    try {
      AssetManager assetManager = context.getAssets();
      reader =
          new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
      // An IOException while opening or parsing yields null, and the finally block still closes
      // the reader.
      result = getResult(reader,fileName,errorCode);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }



}
