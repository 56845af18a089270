package com.torriza.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriza.mobile.model.GiftCase;
import com.torriza.mobile.model.GiftInfo;

import java.util.ArrayList;

/**
 * The gift lists kept in gift_list: each list (gift_menu_type "0" the gifts, "6" the horn) is
 * replaced whole when it is fetched again, and read back grouped by gift case.
 */
public class GiftCaseDao {

	private final ChatDatabaseHelper dbHelper;

	public GiftCaseDao(Context context) {
		dbHelper = ChatDatabaseHelper.getInstance(context);
	}

	/** The cases of the list in the order their first gift was stored; empty if none. */
	public ArrayList<GiftCase> queryGiftCases(String listType) {
		ArrayList<GiftCase> cases = new ArrayList<GiftCase>();
		// Ordered by rowid, so gifts come back in the order saveGifts inserted them.
		Cursor cursor = dbHelper.getReadableDatabase().query("gift_list", null,
				"gift_menu_type=?", new String[] { listType }, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				GiftInfo gift = new GiftInfo();
				gift.gift_id = cursor.getString(cursor.getColumnIndex("gift_id"));
				gift.gift_name = cursor.getString(cursor.getColumnIndex("gift_name"));
				gift.gift_gold = cursor.getInt(cursor.getColumnIndex("gift_gold"));
				gift.gift_type = cursor.getInt(cursor.getColumnIndex("gift_type"));
				// The column is written from the list type string and read back here as an int.
				gift.gift_menu_type = cursor.getInt(cursor.getColumnIndex("gift_menu_type"));
				gift.gift_message = cursor.getString(cursor.getColumnIndex("gift_message"));
				gift.gift_case = cursor.getString(cursor.getColumnIndex("gift_case"));
				gift.gift_case_name = cursor.getString(cursor.getColumnIndex("gift_case_name"));
				gift.gift_lucky = cursor.getString(cursor.getColumnIndex("gift_lucky"));
				GiftCase giftCase = null;
				// Cases are matched by name, so gifts of one case join it even when gifts of other
				// cases lie between them.
				for (GiftCase known : cases) {
					if (known.giftCaseName.equals(gift.gift_case_name)) {
						giftCase = known;
					}
				}
				if (giftCase == null) {
					giftCase = new GiftCase();
					giftCase.giftCaseName = gift.gift_case_name;
					cases.add(giftCase);
				}
				giftCase.giftData.add(gift);
			}
		} finally {
			cursor.close();
		}
		return cases;
	}

	/** Replaces the stored list with these gifts. */
	public void saveGifts(ArrayList<GiftInfo> gifts, String listType) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The delete and the inserts commit together. If any step throws, the old list stays
		// whole.
		db.beginTransaction();
		try {
			// An empty gifts list leaves this list type with no rows.
			db.delete("gift_list", "gift_menu_type=?", new String[] { listType });
			for (GiftInfo gift : gifts) {
				ContentValues values = new ContentValues();
				values.put("gift_id", gift.gift_id);
				values.put("gift_name", gift.gift_name);
				values.put("gift_gold", gift.gift_gold);
				values.put("gift_type", gift.gift_type);
				values.put("gift_menu_type", listType);
				values.put("gift_message", gift.gift_message);
				values.put("gift_case", gift.gift_case);
				values.put("gift_case_name", gift.gift_case_name);
				values.put("gift_lucky", gift.gift_lucky);
				db.insert("gift_list", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
