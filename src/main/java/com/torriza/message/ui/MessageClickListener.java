/*
 * Click handler for a chat message row that maps the view's tag back to an entry in the activity's
 * messageList.
 */
package com.torriza.message.ui;

import android.view.View;

import com.torriza.message.model.ChatContact;

class MessageClickListener implements View.OnClickListener {
	final WpkChatActivity activity;

	MessageClickListener(WpkChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// If the tag is missing or is not an Integer, or the position is outside messageList,
			// this throws; the catch below prints the error.
			int position = (Integer) v.getTag();
			ChatContact message = activity.messageList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
