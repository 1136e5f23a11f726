/*
 * Opens the promotion SQLite database through one process-wide helper and creates its single table
 * on first open. getInstance builds the helper lazily with double-checked locking on the volatile
 * field, so later calls reuse whatever Context the first call passed.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PromotionDBHelper extends SQLiteOpenHelper{
	/**
	 * 数据库名
	 */
	private static final String DATABASE_NAME = "promotiondb";
	/**
	 * 表名
	 */
	public static final String DATABASE_TABLE_NAME = "promotion";

	/**
	 * Drop statement for the table; neither callback in this helper runs it.
	 */
	public static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME;

	/**
	 * 数据库版本
	 */
	private static final int DATABASE_VERSION = 11;

	private static volatile PromotionDBHelper mInstance;

	private PromotionDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static PromotionDBHelper getInstance(Context context) {
		if (mInstance == null) {
			synchronized (PromotionDBHelper.class) {
				if (mInstance == null) {
					mInstance = new PromotionDBHelper(context);
				}
			}
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only _id is unique, so inserting the same device and activity twice stores two rows.
		db.execSQL(
				  "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE_NAME + "("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "device_id" + " VARCHAR, "
				+ "activity_id" + " INTEGER, "
				+ "happen_day" + " INTEGER)");
	}

	/**
	 * Empty, so raising DATABASE_VERSION leaves the existing table and its rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
