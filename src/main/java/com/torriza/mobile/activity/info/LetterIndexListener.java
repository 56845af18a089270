/*
 * Jumps the attention list to the first row for the letter chosen on the side index.
 */
package com.torriza.mobile.activity.info;

import com.torriza.mobile.widget.sort.OnLetterChangeListener;

class LetterIndexListener implements OnLetterChangeListener {
	final AttentionFragment fragment;

	LetterIndexListener(AttentionFragment fragment) {
		this.fragment = fragment;
	}

	public void onLetterSelected(String letter) {
		// Only the first character of the letter is used; -1 means the adapter has no section for
		// it, and the list stays where it is.
		int index = fragment.adapter.getPositionForSection(letter.charAt(0));
		if (index != -1)
			fragment.listView.setSelection(index);
	}
}
