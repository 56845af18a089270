/*
 * Reads and writes the chat_recent_people table through the shared ChatDatabaseHelper, matching
 * rows on the userId and meId pair. The database handle is static, so every instance uses the same
 * connection. Each public method first calls openDatabase, which reopens the handle when it is
 * null or closed. saveRecent is an upsert built on findRecent and updateRecent, and listRecent
 * returns one owner's contacts sorted by time, descending.
 */
package com.torriza.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriza.mobile.model.Contacter;

import java.util.ArrayList;
import java.util.List;

public class RecentContactDao {

	private ChatDatabaseHelper dbHelper;
	private static SQLiteDatabase database;

	public RecentContactDao(Context context) {
		try {
			dbHelper = ChatDatabaseHelper.getInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openDatabase() {
		if (database == null || !database.isOpen()) {
			try {
				database = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				// Only when getWritableDatabase throws does it try getReadableDatabase; an
				// exception from that second call propagates to the caller.
				database = dbHelper.getReadableDatabase();
			}
		}
	}

	public Contacter findRecent(String userId, String meId) {
		openDatabase();
		Contacter contacter = null;
		Cursor cursor = database.query("chat_recent_people", null,
				"userId=? and meId=?", new String[] { userId, meId }, null,
				null, null);
		// Every matching row is read and each one overwrites the last, so with duplicates the
		// final row in cursor order wins; no match returns null.
		while (cursor.moveToNext()) {
			String u_userId = cursor.getString(cursor
					.getColumnIndex("userId"));
			String nickName = cursor.getString(cursor
					.getColumnIndex("nickName"));
			String headerUrl = cursor.getString(cursor
					.getColumnIndex("headerUrl"));
			String m_userId = cursor.getString(cursor
					.getColumnIndex("meId"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String content = cursor.getString(cursor
					.getColumnIndex("content"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			contacter = new Contacter(u_userId, nickName, headerUrl,
					m_userId, type, content, time);
		}
		cursor.close();
		return contacter;
	}


	public void saveRecent(Contacter contacter) {
		// Upsert: an existing userId and meId pair is updated in place, otherwise a new row is
		// inserted, so saves through this method do not add a second row for a pair.
		if (findRecent(contacter.userId, contacter.meId) != null) {
			updateRecent(contacter);
		} else {
			openDatabase();
			database.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put("userId", contacter.userId);
				values.put("nickName", contacter.nickName);
				values.put("headerUrl", contacter.headerUrl);
				values.put("meId", contacter.meId);
				values.put("type", contacter.type);
				values.put("content", contacter.content);
				values.put("time", contacter.time);
				database.insert("chat_recent_people", null, values);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
		}
	}

	public boolean deleteRecent(String userId) {
		openDatabase();
		// Matches userId only, so the contact is removed from every owner's list. For example,
		// rows (A, me1) and (A, me2) both go for deleteRecent(A), which returns true.
		int c = database.delete("chat_recent_people", "userId=?",
				new String[] { userId });
		if (c > 0) {
			return true;
		}
		return false;
	}

	public List<Contacter> listRecent(String meId) {
		openDatabase();
		List<Contacter> contacters = new ArrayList<Contacter>();
		Cursor cursor = database.query("chat_recent_people", null, "meId=?",
				new String[] { meId }, null, null, "time desc");
		while (cursor.moveToNext()) {
			String userId = cursor.getString(cursor.getColumnIndex("userId"));
			String nickName = cursor.getString(cursor
					.getColumnIndex("nickName"));
			String headerUrl = cursor.getString(cursor
					.getColumnIndex("headerUrl"));
			String m_userId = cursor.getString(cursor.getColumnIndex("meId"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			Contacter contacter = new Contacter(userId, nickName, headerUrl,
					m_userId, type, content, time);
			contacters.add(contacter);
		}
		cursor.close();
		return contacters;
	}

	public void updateRecent(Contacter contacter) {
		openDatabase();
		database.beginTransaction();
		try {

			ContentValues values = new ContentValues();
			values.put("userId", contacter.userId);
			values.put("nickName", contacter.nickName);
			values.put("headerUrl", contacter.headerUrl);
			values.put("meId", contacter.meId);
			values.put("type", contacter.type);
			values.put("content", contacter.content);
			values.put("time", contacter.time);
			// Rewrites every column, keys included, for rows matching the pair; with no match
			// nothing changes and no row is added.
			database.update("chat_recent_people", values, "userId=? and meId=?",
					new String[] { contacter.userId, contacter.meId });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

}
