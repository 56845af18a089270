package com.torriza.live.activity;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.utils.EmojiParser;

/**
 * Puts the chosen emoji into the horn's text at the cursor.
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener {

	final HornActivity activity;
	private final EmojiParser emojiParser;

	FaceItemClickListener(HornActivity activity, EmojiParser emojiParser) {
		this.activity = activity;
		this.emojiParser = emojiParser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.faceList, so that list must be in the same order as the grid's
		// items.
		String name = activity.faceList.get(position).get("name");
		SpannableString emoji = emojiParser.getEmojiSpan(name, activity);
		// The emoji is inserted at the selection's start; any selected text is kept rather than
		// replaced, and the emoji goes in front of it.
		activity.inputEdit.getText().insert(activity.inputEdit.getSelectionStart(), emoji);
	}
}
