/*
 * Reads and rewrites a local SQLite table of user props (user_props) through a helper obtained
 * from the context. Each public method first calls openDatabase, which reuses one SQLiteDatabase
 * kept in a static field shared by every PropDao instance. The two finders and clearAll call
 * close() when done, so the next call reopens the connection. replaceAll deletes every row and
 * inserts the new list inside one transaction. The finders match only rows whose props_status is 1
 * and build at most one PropInfo, from the first matching row.
 */
package com.torriza.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriza.mobile.model.PropInfo;

import java.util.ArrayList;

/**
 * @ClassName PropDao
 * @Description 保存道具的数据库模型
 *
 */
public class PropDao {
	/**
	 * Static, so all instances share one connection; close() called through any instance closes it
	 * for every other instance too.
	 */
	private static SQLiteDatabase database;
	private ChatDatabaseHelper dbHelper;

	public PropDao(Context context) {
		try {
			// If getInstance throws, the trace is printed and dbHelper stays null.
			dbHelper = ChatDatabaseHelper.getInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void openDatabase() {

		// Opens only when there is no connection yet or the last one was closed, so repeated calls
		// reuse an open handle.
		if (database == null || !database.isOpen()) {
			try {
				database = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				// 可写方式打开失败时改用只读方式打开
				database = dbHelper.getReadableDatabase();
			}
		}
	}

	/**
	 * @Title: findByGiftId
	 * @Description:通过礼物id查有效的道具
	 * @param giftId 礼物id
	 * @return PropInfo，未找到时为null
	 */
	public PropInfo findByGiftId(String giftId) {
		openDatabase();
		// Only active props (props_status "1") with this gift_id match; a null column list reads
		// every column.
		Cursor cursor = database.query("user_props", null, "props_status=? and gift_id=?",
				new String[] { "1", giftId }, null, null, null);
		// The body returns on its first pass, so only the first matching row is mapped and any
		// further matches are ignored.
		while (cursor.moveToNext()) {
			String gift_id = cursor.getString(cursor
					.getColumnIndex("gift_id"));
			String gift_name = cursor.getString(cursor
					.getColumnIndex("gift_name"));
			int gift_gold = cursor.getInt(cursor
					.getColumnIndex("gift_gold"));
			int gift_type = cursor.getInt(cursor
					.getColumnIndex("gift_type"));
			int gift_menu_type = cursor.getInt(cursor
					.getColumnIndex("gift_menu_type"));
			String gift_message = cursor.getString(cursor
					.getColumnIndex("gift_message"));
			String gift_case = cursor.getString(cursor
					.getColumnIndex("gift_case"));
			String gift_case_name = cursor.getString(cursor
					.getColumnIndex("gift_case_name"));
			String time = cursor.getString(cursor
					.getColumnIndex("time"));
			String time_end = cursor.getString(cursor
					.getColumnIndex("time_end"));
			int props_status = cursor.getInt(cursor
					.getColumnIndex("props_status"));
			String validate_days = cursor.getString(cursor
					.getColumnIndex("validate_days"));
			String count = cursor
					.getString(cursor.getColumnIndex("count"));
			PropInfo prop = new PropInfo(gift_id, gift_name, gift_gold,
					gift_type, gift_message,gift_case,gift_case_name, gift_menu_type, time, time_end,
					props_status, validate_days, count);
			// The cursor and the shared connection are closed before returning, on both the found
			// and the not-found path.
			cursor.close();
			close();
			return prop;
		}
		cursor.close();
		close();
		return null;
	}

	public void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * 清空原有道具后，将相关的道具数据保存到数据库
	 */
	public synchronized void replaceAll(ArrayList<PropInfo> list) {
		openDatabase();
		// The delete and all inserts share one transaction: if any step throws,
		// setTransactionSuccessful is skipped, endTransaction rolls everything back and the old
		// rows remain.
		database.beginTransaction();
		try {
			// A null where clause removes every row, so an empty list leaves the table empty.
			database.delete("user_props", null, null);
			for (PropInfo propInfo : list) {
				ContentValues values = new ContentValues();
				values.put("gift_id", propInfo.gift_id);
				values.put("gift_name", propInfo.gift_name);
				values.put("gift_gold", propInfo.gift_gold);
				values.put("gift_type", propInfo.gift_type);
				values.put("gift_menu_type", propInfo.gift_menu_type);
				// Null message and case texts are stored as empty strings; the other fields are
				// stored as given.
				values.put("gift_message", propInfo.gift_message == null?"":propInfo.gift_message);
				values.put("gift_case", propInfo.gift_case == null?"":propInfo.gift_case);
				values.put("gift_case_name", propInfo.gift_case_name == null?"":propInfo.gift_case_name);
				values.put("time", propInfo.time);
				values.put("time_end", propInfo.time_end);
				values.put("props_status", propInfo.props_status);
				values.put("validate_days", propInfo.validate_days);
				values.put("count", propInfo.count);
				database.insert("user_props", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * @Title: findByGiftType
	 * @Description: 通过道具类型查找有效的道具，返回查到的第一个
	 * @param giftType 道具类型
	 * @return PropInfo，未找到时为null
	 */
	public PropInfo findByGiftType(String giftType) {
		openDatabase();
		// Same filter as findByGiftId but on gift_type, passed as a string; with no ORDER BY, the
		// "first" row is whichever the query returns first.
		Cursor cursor = database.query("user_props", null,
				"props_status=? and gift_type=?", new String[] { "1",
						giftType }, null, null, null);
		while (cursor.moveToNext()) {
			String gift_id = cursor.getString(cursor
					.getColumnIndex("gift_id"));
			String gift_name = cursor.getString(cursor
					.getColumnIndex("gift_name"));
			int gift_gold = cursor.getInt(cursor
					.getColumnIndex("gift_gold"));
			int gift_type = cursor.getInt(cursor
					.getColumnIndex("gift_type"));
			int gift_menu_type = cursor.getInt(cursor
					.getColumnIndex("gift_menu_type"));
			String gift_message = cursor.getString(cursor
					.getColumnIndex("gift_message"));
			String gift_case= cursor.getString(cursor
					.getColumnIndex("gift_case"));
			String gift_case_name = cursor.getString(cursor
					.getColumnIndex("gift_case_name"));
			String time = cursor.getString(cursor
					.getColumnIndex("time"));
			String time_end = cursor.getString(cursor
					.getColumnIndex("time_end"));
			int props_status = cursor.getInt(cursor
					.getColumnIndex("props_status"));
			String validate_days = cursor.getString(cursor
					.getColumnIndex("validate_days"));
			String count = cursor
					.getString(cursor.getColumnIndex("count"));
			PropInfo prop = new PropInfo(gift_id, gift_name, gift_gold,
					gift_type, gift_message,gift_case,gift_case_name, gift_menu_type, time, time_end,
					props_status, validate_days, count);
			cursor.close();
			close();
			return prop;
		}
		cursor.close();
		close();
		return null;
	}

	/**
	 * @Title: clearAll
	 * @Description: 清空道具表
	 */
	public void clearAll() {
		openDatabase();
		// Removes every row without a transaction, then closes the shared connection.
		database.delete("user_props", null, null);
		close();
	}
}
