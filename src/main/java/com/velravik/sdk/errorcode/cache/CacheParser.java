/*
 * An in-memory parser that answers from a small LRU cache and returns null on a miss, so the
 * caller can fall back to another source. update fills the cache, and getString reads from it.
 */
package com.velravik.sdk.errorcode.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

public class CacheParser extends ErrorCodeParser {

    public CacheParser(Context context) {
        super(context);
    }

    /**
     * Keyed by code number alone, so a later entry for the same number with another kind or
     * language replaces the earlier one. Stays null until the first update.
     */
    LruCache<Integer, ErrorCode> mCache;

    @Override
    public String getString(ErrorCode errorCode) {
        if (mCache != null) {
            ErrorCode cacheErrorCode = mCache.get(errorCode.getCodeNum());
            // The equals check compares number, kind and language. A cached entry stored under the
            // same number for a different language is therefore treated as a miss.
            if (cacheErrorCode != null && cacheErrorCode.equals(errorCode)) {
                String CacheResult = cacheErrorCode.getCodeString();
                if (!TextUtils.isEmpty(CacheResult)) {
                    return CacheResult;
                }
            }
        }
        return null;
    }

    public void update(ErrorCode errorCode) {
        synchronized (this) {
            synchronized (this) {
                if (mCache == null) {
                    // Holds at most 20 entries; beyond that the least recently used one is
                    // evicted.
                    mCache = new LruCache<>(20);
                }
            }
            mCache.put(errorCode.getCodeNum(), errorCode);
        }
    }
}
