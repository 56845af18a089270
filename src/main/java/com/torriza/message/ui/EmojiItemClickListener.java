/*
 * Grid item handler that looks up the clicked emoji's name in the activity's emojiList and turns
 * it into a styled span through EmojiParser. It then inserts that span into the message input.
 */
package com.torriza.message.ui;

import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.utils.EmojiParser;

class EmojiItemClickListener implements android.widget.AdapterView.OnItemClickListener{

	final WpkChatActivity activity;
	private final EmojiParser emojiParser;

	EmojiItemClickListener(WpkChatActivity activity, EmojiParser emojiParser) {
		this.activity = activity;
		this.emojiParser=emojiParser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String emojiName = activity.emojiList.get(position).get("name");
		SpannableString spannable = emojiParser.getEmojiSpan(emojiName, activity);
		// The selection start is the cursor, so the emoji goes in where the caret sits rather than
		// at the end of the text.
		int index = activity.messageInput.getSelectionStart();
		Editable edit = activity.messageInput.getText();
		edit.insert(index, spannable);
	}
}
