/*
 * Process-wide SQLite helper for the chat database file wpk.db. It creates the follow, message,
 * fan, chat history, recent contact, gift, prop and private chat tables and handles schema
 * upgrades. Callers go through getInstance, which keeps one helper. The Android framework calls
 * onCreate for a new file and onUpgrade when the stored version is below 30. onUpgrade drops
 * selected tables and reruns onCreate, which works because every CREATE uses IF NOT EXISTS and
 * each ALTER is caught.
 */
package com.torriza.mobile.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

	private static ChatDatabaseHelper instance;
	private Context context;

	private ChatDatabaseHelper(Context context) {
		// 30 is the schema version; raising it makes the framework call onUpgrade with the old
		// number on the next open.
		super(context, "wpk.db", null, 30);
		this.context = context;
	}


	/**
	 * Builds one shared helper on the first call and keeps the context passed then; later context
	 * arguments are ignored.
	 */
	public static ChatDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ChatDatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade rerun this method over tables it did not drop, leaving
		// their rows in place.
		db.execSQL("CREATE TABLE IF NOT EXISTS follow_person (_id integer primary key autoincrement, userAccount varchar(20), "
				+ "followAccount varchar(20), followTime varchar(20), portraitUrl varchar(200), nickName varchar(10), followGroupName varchar(10), "
				+ "playVideoCount integer(10), downloadVideoCount integer(10), favoriteVideoCount integer(10), uploadVideoCount integer(10), addTime varchar(20))");

		db.execSQL("CREATE TABLE IF NOT EXISTS wpk_message (_id integer primary key autoincrement, curUserAccount varchar(20), type varchar(10), videoId varchar(20), "
				+ "videoDesc varchar(100), userAccount varchar(20), nickName varchar(20), portraitUrl varchar(60), content varchar(200), time varchar(10), state varchar(2))");
		db.execSQL("CREATE TABLE IF NOT EXISTS new_fans(_id integer primary key autoincrement, fansAccount varchar(20))");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS chat_history (mId VARCHAR(32), isComMeg INTEGER(10), conversation VARCHAR(30), userId VARCHAR(20), "
						+ "nickName VARCHAR(20), headerUrl VARCHAR(100), type INTEGER(10), content VARCHAR(200), time VARCHAR(20), address VARCHAR(100)"
						+ ", videoId VARCHAR(20), readState INTEGER(10))");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS chat_recent_people (userId VARCHAR(32), nickName VARCHAR(20), headerUrl VARCHAR(100), "
						+ "meId VARCHAR(20), type INTEGER(10), content VARCHAR(200), time VARCHAR(20))");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS gift_list(gift_id VARCHAR(32), gift_name VARCHAR(20), gift_gold INTEGER(10), gift_type INTEGER(10), gift_menu_type INTEGER(10)"
						+ ", gift_message VARCHAR(50), gift_case VARCHAR(20), gift_case_name VARCHAR(20))");

		db
				.execSQL("CREATE TABLE IF NOT EXISTS user_props(gift_id VARCHAR(32), gift_name VARCHAR(20), gift_gold INTEGER(10), gift_type INTEGER(10), "
						+ "gift_menu_type INTEGER(10), gift_message VARCHAR(50), gift_case VARCHAR(20), gift_case_name VARCHAR(20), time VARCHAR(20), "
						+ "time_end VARCHAR(20), props_status INTEGER(10), validate_days VARCHAR(20), count VARCHAR(20))");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS chat_private (mId VARCHAR(32), conversation VARCH(64), userId VARCHAR(20), fromNickName VARCHAR(20), "
						+ "toNickName VARCHAR(20), vip VARCHAR(20), type VARCHAR(20), userRichLevelAlias INTEGER(10), userRichLevel INTEGER(10), body VARCHAR(200), room_id VARCHAR(20), readState INTEGER(10))");
		// Columns added later; fails harmlessly when they already exist.
		try {
			// Each ALTER has its own try, so a failing one does not skip the next; a gift_list
			// rebuilt by an upgrade from version 12 or below gets all three columns.
			db.execSQL("ALTER TABLE "
					+ "  gift_list add " + " gift_lucky " + " VARCHAR(20)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("ALTER TABLE "
					+ "  gift_list add " + " swf_time " + " VARCHAR(20)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("ALTER TABLE "
					+ "  gift_list add " + " swf_url " + " VARCHAR(20)");
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The thresholds add up. From version 5 all four drops run, from 15 only user_props is
		// dropped, and from 25 nothing is dropped and onCreate just adds missing tables. Tables
		// never dropped here, such as chat_history, keep their rows.
		if (oldVersion <= 6) {
			db.execSQL("DROP TABLE IF EXISTS follow_person");
			db.execSQL("DROP TABLE IF EXISTS videolist");
		}

		if (oldVersion <= 12) {
			db.execSQL("DROP TABLE IF EXISTS gift_list");
		}

		if (oldVersion <= 22) {
			db.execSQL("DROP TABLE IF EXISTS user_props");
		}
		onCreate(db);
	}

}
