/*
 * Singleton SQLite store for translated error-code text, keyed by code number, kind (as its int)
 * and language. init must supply a context before the first getInstance, and the first getInstance
 * creates the table. All public methods are synchronized on the instance, and any DbException is
 * printed and swallowed rather than thrown. queryErrorCode treats more than one matching row as a
 * reason to wipe the whole kind-and-language set.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

public class ErrorCodePortDb extends DbService {

    private static Context sContext;
    private static volatile ErrorCodePortDb mErrorCodePortDb;

    /**
     * Only stores the context; once the instance exists, calling init again does not change the
     * context it uses.
     */
    public static void init(Context context) {
        sContext = context;
    }

    private ErrorCodePortDb(Context context) {
        super(context);
    }

    public static final ErrorCodePortDb getInstance() {
        if (mErrorCodePortDb == null) {
            if (sContext == null) {
                throw new IllegalStateException("ErrorCodePortDb should call method init() first");
            }
            synchronized (ErrorCodePortDb.class) {
                if (mErrorCodePortDb == null) {
                    // The table is created before the instance is published to the volatile field,
                    // so no thread gets an instance whose table setup has not yet been attempted.
                    ErrorCodePortDb db = new ErrorCodePortDb(sContext);
                    db.createDB();
                    mErrorCodePortDb = db;
                }
            }
        }
        return mErrorCodePortDb;
    }

    /**
     * Each item is saved on its own, so a failure on one row is printed and the loop moves on to
     * the next. A null codeType throws NullPointerException before anything is saved.
     */
    public synchronized void addItems(List<ErrorCode> list) {
        for (ErrorCode errorCode : list) {
            ErrorCodeBean errorCodeBean = new ErrorCodeBean();
            errorCodeBean.setCodeNum(errorCode.getCodeNum());
            errorCodeBean.setCodeString(errorCode.getCodeString());
            errorCodeBean.setCodeType(errorCode.getCodeType().getInt());
            errorCodeBean.setLanguageType(errorCode.getLanguageType());
            try {
                getDb().save(errorCodeBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void addItem(ErrorCode errorCode) {
        ErrorCodeBean errorCodeBean = new ErrorCodeBean();
        errorCodeBean.setCodeNum(errorCode.getCodeNum());
        errorCodeBean.setCodeString(errorCode.getCodeString());
        errorCodeBean.setCodeType(errorCode.getCodeType().getInt());
        errorCodeBean.setLanguageType(errorCode.getLanguageType());
        try {
            getDb().save(errorCodeBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * A database error leaves list null, so it is reported the same way as no match.
     */
    public synchronized String queryErrorCode(ErrorCode errorCode) {
        List<ErrorCodeBean> list = null;
        try {
            list = getDb().findAll(Selector
                    .from(ErrorCodeBean.class)
                    .where("codeNum", "=", errorCode.getCodeNum())
                    .and("codeType", "=", errorCode.getCodeType().getInt())
                    .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null || list.size() == 0) {
            return null;
        } else if (list.size() > 1) {
            // Duplicate entries: drop the whole type/language set so it can be reloaded
            deleteType(errorCode);
            return null;
        }
        // Exactly one matching row was found, so its text is returned.
        return list.get(0).getCodeString();
    }

    /**
     * Removes only the rows matching all three keys, whereas deleteType ignores the code number.
     */
    public synchronized void deleteItem(ErrorCode errorCode) {
        try {
            getDb().delete(ErrorCodeBean.class, WhereBuilder
                    .b()
                    .expr("codeNum", "=", errorCode.getCodeNum())
                    .and("codeType", "=", errorCode.getCodeType().getInt())
                    .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every code of one kind and language, for example all PLATFORM codes in "en",
     * whatever their number.
     */
    public synchronized void deleteType(ErrorCode errorCode) {
        try {
            getDb().delete(ErrorCodeBean.class, WhereBuilder
                    .b()
                    .expr("codeType", "=", errorCode.getCodeType().getInt())
                    .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are printed and swallowed, so getInstance still publishes the instance even if
     * creating the table failed.
     */
    private void createDB() {
        try {
            getDb().createTableIfNotExist(ErrorCodeBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
