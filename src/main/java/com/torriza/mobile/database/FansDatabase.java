package com.torriza.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The new fans not seen yet (table new_fans), by account.
 */
public class FansDatabase {

	private final ChatDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public FansDatabase(Context context) {
		dbHelper = ChatDatabaseHelper.getInstance(context);
	}

	/** Opens the database for the calls that follow. */
	public void open() {
		// Must run before insert, count or delete; until then those calls have no database to use.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Each call adds a row, so inserting the same account twice makes count return 2.
	 */
	public void insert(String fansAccount) {
		ContentValues values = new ContentValues();
		values.put("fansAccount", fansAccount);
		database.insert("new_fans", null, values);
	}

	/** How many times the account is kept. */
	public long count(String fansAccount) {
		return DatabaseUtils.queryNumEntries(database, "new_fans", "fansAccount=?",
				new String[] { fansAccount });
	}

	/**
	 * Removes every row of the account, however many times it was inserted.
	 */
	public void delete(String fansAccount) {
		database.delete("new_fans", "fansAccount=?", new String[] { fansAccount });
	}
}
