/*
 * Maps the device locale to one of a fixed set of language tags, with English as the fallback and
 * Chinese split by country.
 */
package com.velravik.sdk.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {
  public static String getCurrentSystemLanguage(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    String language = locale.getLanguage();
    String country = locale.getCountry();
    if (language.equalsIgnoreCase("ja")) {
      return "ja";
    } else if (language.equalsIgnoreCase("en")) {
      return "en";
    } else if (language.equalsIgnoreCase("ko")) {
      return "ko";
    } else if (language.equalsIgnoreCase("fr")) {
      return "fr";
    } else if (language.equalsIgnoreCase("es")) {
      return "es";
    } else if (language.equalsIgnoreCase("it")) {
      return "it";
    } else if (language.equalsIgnoreCase("ru")) {
      return "ru";
    } else if (language.equalsIgnoreCase("pl")) {
      return "pl";
    } else if (language.equalsIgnoreCase("de")) {
      return "de";
    } else if (language.equalsIgnoreCase("cs")) {
      return "cs";
    } else if (language.equalsIgnoreCase("zh")) {
      // Only country CN gives simplified Chinese. Any other country, for example TW, or an empty
      // country gives zh-Hant.
      if (country.equalsIgnoreCase("CN")) {
        return "zh-Hans";
      } else {
        return "zh-Hant";
      }
    } else {
      // Any unlisted language, for example pt, is reported as en.
      return "en";
    }
  }

  public static boolean isChineseSystem(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    // True for every zh locale, whatever its country.
    if (locale.getLanguage().equalsIgnoreCase("zh")) {
      return true;
    } else {
      return false;
    }
  }
}
