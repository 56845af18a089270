/*
 * Passes a tap on the send button to FeedbackActivity.sendFeedback, which checks the text before
 * sending.
 */
package com.torriza.mobile.activity.feedback;

import android.view.View;

class OnSendClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	OnSendClickListener(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.sendFeedback();
	}

}
