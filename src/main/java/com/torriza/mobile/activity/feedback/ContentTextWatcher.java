package com.torriza.mobile.activity.feedback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the allowed characters the feedback uses, e.g. "12/200".
 */
class ContentTextWatcher implements TextWatcher {

	/** The most characters the feedback field takes (its layout's maxLength). */
	static final int MAX_LENGTH = 200;

	final FeedbackActivity activity;

	ContentTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, so pastes and deletions update the count too. MAX_LENGTH must
		// match the layout's maxLength.
		activity.wordCountView.setText(s.length() + "/" + MAX_LENGTH);
	}
}
