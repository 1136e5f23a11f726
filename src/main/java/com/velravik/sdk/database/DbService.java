/*
 * Base class that opens velravik.db at version 3 through DbUtils and registers itself as the
 * upgrade listener. It exposes the handle, closes it, and drops three named tables on request. Its
 * onUpgrade is empty, so a version bump changes no schema unless a subclass overrides it.
 */
package com.velravik.sdk.database;

import android.content.Context;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.util.DbUtils;

/**
 * 数据库服务，用于插入、自动更新数据库
 *
 */
public abstract class DbService implements DbUtils.DbUpgradeListener{
    /**
     * 数据库名
     */
    private static final String DB_NAME = "velravik.db";
    /**
     * 数据库版本
     */
    private static final int DB_VERSION = 3;
    /**
     * DBUtils
     */
    private DbUtils mDBUtils;

    public DbService(Context context){
        mDBUtils = DbUtils.create(context, DB_NAME, DB_VERSION, this);
    }

    public DbUtils getDb(){
        return mDBUtils;
    }

    public void close(){
        mDBUtils.close();
    }

    public void dropTable(){
        try {
            // One try covers all three drops, so a DbException on an earlier table skips the ones
            // after it.
            mDBUtils.dropTableByName("user");
            mDBUtils.dropTableByName("dbdevice");
            mDBUtils.dropTableByName("wifi_info");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
    }
}
