/*
 * Stores one token per open ID in an SQLite table named after the class, with the open ID as
 * primary key, so each ID has at most one row. getSQLCreateTable supplies the schema, while delete
 * and dropTable each open a new DbHelper and act on that table directly.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.util.Log;

public class HuaweiIdEntity {

    public static final String TABLE_NAME = HuaweiIdEntity.class.getSimpleName();

    public static final String COLUMN_NAME_OPEN_ID = "openid";

    public static final String COLUMN_NAME_TOKEN = "token";

    private static final String TABLE_SQL = "create table "+TABLE_NAME+" ("+
            COLUMN_NAME_OPEN_ID +" varchar primary key"+","+
            COLUMN_NAME_TOKEN+" varchar"+
            " )";

    private String openid;
    private String token;


    public HuaweiIdEntity(String openId,String token){
        this.openid =  openId;
        this.token = token;
    }

    public HuaweiIdEntity(){

    }

    public void dropTable(Context context){
        Log.d(TABLE_NAME, "drop:");
        DbHelper helper = new DbHelper(context);
        String dropSql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        // IF EXISTS makes this a no-op rather than an error when the table was never created.
        helper.getDb().execSQL(dropSql);
    }

    public int delete(Context context){
        DbHelper helper = new DbHelper(context);
        // Removes only rows whose openid equals this entity's value, so the returned count is 0
        // when nothing matches.
        int deletedRows = helper.getDb().delete(TABLE_NAME, "openid=?", new String[]{this.openid});
        Log.d(TABLE_NAME, "delete num row :" + deletedRows);
        return deletedRows;
    }


    public String getSQLCreateTable(){
        Log.d(TABLE_NAME, TABLE_SQL);
        return TABLE_SQL;
    }

    @Override
    public String toString() {
        return "HuaweiIdEntity{" +
                "openid='" + openid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
