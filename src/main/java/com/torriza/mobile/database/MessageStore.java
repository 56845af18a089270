package com.torriza.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.torriza.mobile.model.OpenfireMessage;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The system notices (table wpk_message), kept per signed-in account (curUserAccount); a notice
 * is unread until its state is "1".
 */
public class MessageStore {

	private final Context context;
	private final ChatDatabaseHelper dbHelper;

	public MessageStore(Context context) {
		this.context = context;
		dbHelper = ChatDatabaseHelper.getInstance(context);
	}

	/** Keeps a notice that came for the signed-in user, unread. */
	public void save(OpenfireMessage message) {
		User user = UserUtils.getUser(context);
		ContentValues values = new ContentValues();
		// With no signed-in user, the notice is filed under an empty account.
		values.put("curUserAccount", user == null ? "" : user.userAccount);
		values.put("type", message.type);
		values.put("videoId", message.videoId);
		values.put("userAccount", message.userAccount);
		values.put("nickName", message.nickName);
		values.put("portraitUrl", message.portraitUrl);
		values.put("content", message.content);
		values.put("time", message.time);
		// Every saved notice starts unread.
		values.put("state", "0");
		// insert returns -1 on failure. The id is then -1, and updateMessage matches no row.
		message.id = (int) dbHelper.getWritableDatabase().insert("wpk_message", null, values);
	}

	/** The account's unread notices. */
	public long getCount(String account) {
		return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "wpk_message",
				"curUserAccount=? and (state is null or state<>'1')", new String[] { account });
	}

	/** A page of the account's notices, newest first. */
	public List<OpenfireMessage> queryMessages(String account, Integer offset, Integer limit) {
		List<OpenfireMessage> messages = new ArrayList<OpenfireMessage>();
		// "_id desc" with "offset,limit": offset 0 and limit 20 return the 20 newest notices.
		Cursor cursor = dbHelper.getReadableDatabase().query("wpk_message", null,
				"curUserAccount=?", new String[] { account }, null, null, "_id desc",
				offset + "," + limit);
		try {
			while (cursor.moveToNext()) {
				OpenfireMessage message = new OpenfireMessage();
				message.id = cursor.getInt(cursor.getColumnIndex("_id"));
				message.type = cursor.getString(cursor.getColumnIndex("type"));
				message.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
				message.userAccount = cursor.getString(cursor.getColumnIndex("userAccount"));
				message.nickName = cursor.getString(cursor.getColumnIndex("nickName"));
				message.portraitUrl = cursor.getString(cursor.getColumnIndex("portraitUrl"));
				message.content = cursor.getString(cursor.getColumnIndex("content"));
				message.time = cursor.getString(cursor.getColumnIndex("time"));
				message.state = cursor.getString(cursor.getColumnIndex("state"));
				messages.add(message);
			}
		} finally {
			cursor.close();
		}
		return messages;
	}

	/** Stores the notice's state. */
	public void updateMessage(OpenfireMessage message) {
		ContentValues values = new ContentValues();
		values.put("state", message.state);
		// Only the state column changes, on the row with the notice's _id.
		dbHelper.getWritableDatabase().update("wpk_message", values, "_id=?",
				new String[] { String.valueOf(message.id) });
	}

	/** Removes all of the account's notices. */
	public void deleteMessages(String account) {
		dbHelper.getWritableDatabase().delete("wpk_message", "curUserAccount=?",
				new String[] { account });
	}
}
