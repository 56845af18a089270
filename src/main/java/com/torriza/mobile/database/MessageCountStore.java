package com.torriza.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.torriza.message.model.ChatContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The private-chat messages (table chat_history), by conversation "<my account>_<partner's id>";
 * a received message is unread (readState 1) until its conversation is opened.
 */
public class MessageCountStore {

	private final ChatDatabaseHelper dbHelper;

	public MessageCountStore(Context context) {
		dbHelper = ChatDatabaseHelper.getInstance(context);
	}

	private static ContentValues toValues(ChatContact message) {
		ContentValues values = new ContentValues();
		values.put("mId", message.id);
		values.put("isComMeg", message.msgType);
		values.put("conversation", message.chatKey);
		values.put("userId", message.userId);
		values.put("nickName", message.nickName);
		values.put("headerUrl", message.headerUrl);
		values.put("type", message.type);
		values.put("content", message.content);
		values.put("time", message.time);
		values.put("address", message.address);
		values.put("videoId", message.videoId);
		// The message's unreadFlag is stored as readState, which getCount and markRead use.
		values.put("readState", message.unreadFlag);
		return values;
	}

	public void insert(ChatContact message) {
		dbHelper.getWritableDatabase().insert("chat_history", null, toValues(message));
	}

	/** Stores the message again over its row (same mId). */
	public void save(ChatContact message) {
		// Only changes an existing row. A message whose mId is not stored is not added, so use
		// insert for new messages.
		dbHelper.getWritableDatabase().update("chat_history", toValues(message), "mId=?",
				new String[] { message.id });
	}

	/**
	 * The messages in that read state of one conversation ("<account>_<partner>"), or of all the
	 * account's conversations when the key is the account alone.
	 */
	public long getCount(String key, int readState) {
		// Escapes the LIKE wildcards, backslash first so the escapes added afterwards are not
		// doubled. The account "a_b" gives "a\_b\_%", which matches "a_b_42" but not "axb_42".
		String prefix = key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "\\_%";
		// The exact match counts one whole conversation key. The prefix counts every conversation
		// under an account key.
		return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "chat_history",
				"readState=? and (conversation=? or conversation like ? escape '\\')",
				new String[] { String.valueOf(readState), key, prefix });
	}

	/**
	 * A page of a conversation, oldest first: the messages before the newest "offset" ones, at
	 * most "limit".
	 */
	public List<ChatContact> getMessages(String chatKey, int offset, int limit) {
		List<ChatContact> messages = new ArrayList<ChatContact>();
		// Sorted newest first so that offset skips the newest messages. Offset 20 with limit 10
		// reads the 21st to 30th newest.
		Cursor cursor = dbHelper.getReadableDatabase().query("chat_history", null,
				"conversation=?", new String[] { chatKey }, null, null, "rowid desc",
				offset + "," + limit);
		try {
			while (cursor.moveToNext()) {
				messages.add(new ChatContact(cursor.getString(cursor.getColumnIndex("mId")),
						cursor.getInt(cursor.getColumnIndex("isComMeg")),
						cursor.getString(cursor.getColumnIndex("conversation")),
						cursor.getString(cursor.getColumnIndex("userId")),
						cursor.getString(cursor.getColumnIndex("nickName")),
						cursor.getString(cursor.getColumnIndex("headerUrl")),
						cursor.getInt(cursor.getColumnIndex("type")),
						cursor.getString(cursor.getColumnIndex("content")),
						cursor.getString(cursor.getColumnIndex("time")),
						cursor.getString(cursor.getColumnIndex("address")),
						cursor.getString(cursor.getColumnIndex("videoId")),
						cursor.getInt(cursor.getColumnIndex("readState"))));
			}
		} finally {
			cursor.close();
		}
		// Reversed so the page reads oldest first.
		Collections.reverse(messages);
		return messages;
	}

	/** Marks every message of the conversation read. */
	public void markRead(String chatKey) {
		ContentValues values = new ContentValues();
		values.put("readState", 0);
		// Sets readState 0 on every row of the conversation, so getCount with 1 no longer counts
		// it.
		dbHelper.getWritableDatabase().update("chat_history", values, "conversation=?",
				new String[] { chatKey });
	}

	/** Removes the conversation's messages. */
	public void removeContacter(String chatKey) {
		dbHelper.getWritableDatabase().delete("chat_history", "conversation=?",
				new String[] { chatKey });
	}
}
