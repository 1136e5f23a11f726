/*
 * Reads code text from the error-code database. On each call it passes its inherited context to
 * ErrorCodePortDb.init before getInstance, so the singleton can be built on first use, and it
 * returns null rather than an empty string when nothing is found.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

public class DBParser extends ErrorCodeParser {

    public DBParser(Context context) {
        super(context);
    }

    @Override
    public String getString(ErrorCode errorCode) {
        ErrorCodePortDb.init(mContext);
        ErrorCodePortDb errorCodeDB = ErrorCodePortDb.getInstance();
        String DBResult = errorCodeDB.queryErrorCode(errorCode);
        if (!TextUtils.isEmpty(DBResult)) {
            return DBResult;
        }
        return null;
    }
}
