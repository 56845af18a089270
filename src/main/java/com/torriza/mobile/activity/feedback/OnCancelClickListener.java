/*
 * Closes the feedback screen on tap, going through FeedbackActivity.finish and its slide-down
 * animation.
 */
package com.torriza.mobile.activity.feedback;

import android.view.View;

class OnCancelClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	OnCancelClickListener(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
