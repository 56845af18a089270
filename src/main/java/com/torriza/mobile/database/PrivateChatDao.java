package com.torriza.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torriza.mobile.model.PriChatMessage;
import com.torriza.mobile.model.PrivateChatMessageEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The private messages of the live rooms (table chat_private), kept per conversation.
 */
public class PrivateChatDao {

	/**
	 * Every page holds at most 50 messages.
	 */
	private static final int PAGE_SIZE = 50;
	private final ChatDatabaseHelper dbHelper;

	public PrivateChatDao(Context context) {
		dbHelper = ChatDatabaseHelper.getInstance(context);
	}

	public void saveMessage(String conversation, String userId, PriChatMessage message) {
		ContentValues values = new ContentValues();
		// Each row gets a fresh random mId, so saving the same message twice keeps two rows.
		values.put("mId", UUID.randomUUID().toString());
		values.put("conversation", conversation);
		values.put("userId", userId);
		values.put("fromNickName", message.getFromNickName());
		values.put("toNickName", message.getToNickName());
		values.put("vip", message.getVip());
		values.put("type", message.getType());
		values.put("userRichLevelAlias", message.getUserRichLevelAlias());
		values.put("userRichLevel", message.getUserRichLevel());
		values.put("body", message.getBody());
		values.put("room_id", message.getRoom_id());
		// Every stored message starts unread.
		values.put("readState", 1);
		dbHelper.getWritableDatabase().insert("chat_private", null, values);
	}

	/**
	 * One page of the conversation, oldest first; page 0 holds the newest messages. Empty when
	 * there are none.
	 */
	public List<PrivateChatMessageEntry> getMessages(String conversation, int page) {
		List<PrivateChatMessageEntry> entries = new ArrayList<PrivateChatMessageEntry>();
		// Page 2 skips the 100 newest messages and reads the next 50.
		Cursor cursor = dbHelper.getReadableDatabase().query("chat_private", null,
				"conversation=?", new String[] { conversation }, null, null, "rowid DESC",
				page * PAGE_SIZE + "," + PAGE_SIZE);
		try {
			while (cursor.moveToNext()) {
				// Adding each row at the front turns the newest-first rows back into oldest-first
				// order.
				entries.add(0, new PrivateChatMessageEntry(
						cursor.getString(cursor.getColumnIndex("type")),
						cursor.getString(cursor.getColumnIndex("body")),
						cursor.getString(cursor.getColumnIndex("fromNickName")),
						cursor.getString(cursor.getColumnIndex("toNickName")),
						cursor.getString(cursor.getColumnIndex("room_id")),
						cursor.getInt(cursor.getColumnIndex("userRichLevel")),
						cursor.getInt(cursor.getColumnIndex("userRichLevelAlias")),
						cursor.getString(cursor.getColumnIndex("vip"))));
			}
		} finally {
			cursor.close();
		}
		return entries;
	}

	public void deleteMessages(String conversation) {
		dbHelper.getWritableDatabase().delete("chat_private", "conversation=?",
				new String[] { conversation });
	}
}
