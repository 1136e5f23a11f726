/*
 * Reads and writes Promotion rows in the promotion table through the shared helper's writable
 * database, which the constructor opens once. Update and delete match rows by device_id together
 * with activity_id, and both query methods map each cursor row back into a new Promotion. After
 * closeDB nulls the handle, every method returns without effect, and queries return an empty list.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PromotionDBManager {
	private PromotionDBHelper helper;
	private SQLiteDatabase db;

	public PromotionDBManager(Context context) {
		helper = PromotionDBHelper.getInstance(context);
		db = helper.getWritableDatabase();
		// Adds a reference to the shared database object; close releases one reference, and the
		// connection only shuts when the count reaches zero.
		db.acquireReference();
	}

	/**
	 * db增加一条记录
	 */
	public void insert(Promotion promotion) {
		if(db == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("device_id", promotion.deviceId);
		cv.put("activity_id", promotion.activityId);
		cv.put("happen_day", promotion.yyyyMMddHH);
		db.insert(PromotionDBHelper.DATABASE_TABLE_NAME, null, cv);
	}

	/**
	 * db增加一组记录
	 */
	public void insert(List<Promotion> promotions) {
		if(db == null) {
			return;
		}

		// One transaction makes the batch all-or-nothing: an exception skips
		// setTransactionSuccessful, so endTransaction rolls back every insert in the list.
		db.beginTransaction();   //手动设置开始事务
		try {
			for (Promotion promotion : promotions) {
				ContentValues cv = new ContentValues();
				cv.put("device_id", promotion.deviceId);
				cv.put("activity_id", promotion.activityId);
				cv.put("happen_day", promotion.yyyyMMddHH);
				db.insert(PromotionDBHelper.DATABASE_TABLE_NAME, null, cv);
			}
			db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
		} finally {
			db.endTransaction(); //处理完成
		}
	}

	/**
	 * db修改一条记录
	 */
	public void update(Promotion promotion) {
		if(db == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("happen_day", promotion.yyyyMMddHH);
		// Only happen_day changes, on every row with this device and activity; if no row matches,
		// nothing is inserted.
		db.update(PromotionDBHelper.DATABASE_TABLE_NAME, cv, "device_id = ? and activity_id = ?", new String[]{promotion.deviceId, String.valueOf(promotion.activityId)});
	}

	/**
	 * db删除一条记录
	 */
	public void delete(Promotion promotion) {
		if(db == null) {
			return;
		}
		db.delete(PromotionDBHelper.DATABASE_TABLE_NAME, "device_id = ? and activity_id = ?", new String[]{promotion.deviceId, String.valueOf(promotion.activityId)});
	}

	/**
	 * db查询所有记录
	 */
	public List<Promotion> query() {

		ArrayList<Promotion> list = new ArrayList();
		if(db == null) {
			return list;
		}
		Cursor c = db.rawQuery("SELECT * FROM " + PromotionDBHelper.DATABASE_TABLE_NAME, null);
		while (c.moveToNext()) {
			Promotion promotion = new Promotion();
			promotion.deviceId = c.getString(c.getColumnIndex("device_id"));
			promotion.activityId = c.getInt(c.getColumnIndex("activity_id"));
			promotion.yyyyMMddHH = c.getInt(c.getColumnIndex("happen_day"));
			list.add(promotion);
		}
		c.close();
		return list;
	}

	/**
	 * db通过 deviceId 查询所有记录
	 */
	public List<Promotion> queryByDeviceId(String deviceId) {

		ArrayList<Promotion> list = new ArrayList();
		if(db == null) {
			return list;
		}
		// The table name is written out here and must stay equal to DATABASE_TABLE_NAME.
		Cursor c = db.rawQuery("SELECT * FROM promotion WHERE device_id = ?", new String[] {deviceId});
		while (c.moveToNext()) {
			Promotion promotion = new Promotion();
			promotion.deviceId = c.getString(c.getColumnIndex("device_id"));
			promotion.activityId = c.getInt(c.getColumnIndex("activity_id"));
			promotion.yyyyMMddHH = c.getInt(c.getColumnIndex("happen_day"));
			list.add(promotion);
		}
		c.close();
		return list;
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		if(db == null) {
			return;
		}
		db.close();
		// Nulling the field turns later calls into no-ops instead of using a closed handle.
		db = null;
	}
}
