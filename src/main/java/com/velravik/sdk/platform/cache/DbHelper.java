/*
 * Opens the SQLite database that holds the HuaweiIdEntity table; the table is created in onCreate
 * only when the database file is first made, and getDb hands callers a writable handle.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the HuaweiIdEntity table, creating the table with the database.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "huawei_id.db";

    /**
     * onUpgrade is empty, so raising this version leaves the existing tables as they are.
     */
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new HuaweiIdEntity().getSQLCreateTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }
}
