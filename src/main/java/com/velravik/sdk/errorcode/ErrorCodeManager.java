/*
 * Singleton that turns numeric error codes into display text for four code kinds: SDK, device,
 * platform and other. Each kind lazily builds its own CodeParserCDF on first use. Every lookup
 * builds an ErrorCode carrying the number, kind and a language, then asks that kind's parser for
 * text. Empty results fall back to a generic "PlatformError: <code>" string. The language comes
 * either from the device locale or from a configurable default.
 */
package com.velravik.sdk.errorcode;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.CodeParserCDF;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;
import com.velravik.sdk.utils.ContextUtil;

public class ErrorCodeManager {
    private Context context;
    private static volatile ErrorCodeManager manager;
    private static Context mContext;

    private ErrorCodeManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once from the context
     * ContextUtil supplies. It throws IllegalStateException if no context is available yet.
     */
    public static ErrorCodeManager getInstance() {
        if (manager == null) {
            synchronized (ErrorCodeManager.class) {
                if (manager == null) {
                    Context context = ContextUtil.get().getContext();
                    if (context == null) {
                        throw new IllegalStateException("context is null");
                    }
                    manager = new ErrorCodeManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * Replaces any existing instance outright with no locking, which discards parsers and language
     * settings held by the previous one.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalStateException("context is null");
        }
        mContext = context;
        manager = new ErrorCodeManager(context);
    }

    /**
     * 是否跟随系统语言，默认true
     */
    public boolean isFollowSystemLanguage = true;

    /**
     * 默认语言，默认en
     */
    public String mDefaultLanguageType = "en";

    /**
     * 当前语言
     */
    private String mCurrentLanguageType;

    /**
     * Each parser is created on the first request for its code kind, so kinds that are never asked
     * for never build a parser.
     */
    private ErrorCodeParser mDeviceParser;
    private ErrorCodeParser mSDKParser;
    private ErrorCodeParser mPlatformParser;
    private ErrorCodeParser mOtherParser;

    /**
     * Unlike the other three lookups, the SDK parser is built from the context ContextUtil returns
     * at call time rather than the one held by this instance.
     */
    public String getSDKErrorCodeString(int codeNum) {
        Context context = ContextUtil.get().getContext();
        if (mSDKParser == null) {
            synchronized (this) {
                if (mSDKParser == null) {
                    mSDKParser = new CodeParserCDF(context);
                }
            }
        }
        // The code kind must be set before the parser runs, because the number and language alone
        // do not say which table a code belongs to.
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.SDK);
        String result = mSDKParser.getString(errorCode);
        return returnResult(codeNum, result);
    }

    public String getDeviceErrorCodeString(int codeNum) {
        if (mDeviceParser == null) {
            synchronized (this) {
                if (mDeviceParser == null) {
                    mDeviceParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.DEVICE);
        String result = mDeviceParser.getString(errorCode);
        return returnResult(codeNum, result);
    }

    public String getPlatformErrorCodeString(int codeNum) {
        if (mPlatformParser == null) {
            synchronized (this) {
                if (mPlatformParser == null) {
                    mPlatformParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.PLATFORM);
        String result = mPlatformParser.getString(errorCode);
        return returnResult(codeNum, result);
    }

    public String getOtherErrorCodeString(int codeNum) {
        if (mOtherParser == null) {
            synchronized (this) {
                if (mOtherParser == null) {
                    mOtherParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.OTHER);
        String result = mOtherParser.getString(errorCode);
        return returnResult(codeNum, result);
    }

    /**
     * When following the system language, the locale is read on every call so a language change
     * takes effect at once. For example, a French locale gives "fr" and also updates
     * mCurrentLanguageType; otherwise mDefaultLanguageType ("en" unless changed) is used.
     */
    private ErrorCode getErrorCode(int codeNum) {
        ErrorCode errorCode = new ErrorCode();
        if (isFollowSystemLanguage) {
            mCurrentLanguageType = context.getResources().getConfiguration().locale.getLanguage();
            errorCode.setLanguageType(mCurrentLanguageType);
        } else {
            errorCode.setLanguageType(mDefaultLanguageType);
        }
        errorCode.setCodeNum(codeNum);
        return errorCode;
    }

    /**
     * A null or empty parser result becomes a fallback string, so code 1004 with no text gives
     * "PlatformError: 1004" for every code kind.
     */
    private String returnResult(int codeNum, String result) {
        if (TextUtils.isEmpty(result)) {
            return "PlatformError: " + codeNum;
        }
        return result;
    }

    public String getDefaultLanguageType() {
        return mDefaultLanguageType;
    }

    public void setDefaultLanguageType(String defaultLanguageType) {
        this.mDefaultLanguageType = defaultLanguageType;
    }

    public boolean isFollowSystemLanguage() {
        return isFollowSystemLanguage;
    }

    public void setIsFollowSystemLanguage(boolean isFollowSystemLanguage) {
        this.isFollowSystemLanguage = isFollowSystemLanguage;
    }
}
