package com.torriza.mobile.activity.feedback;

import android.view.View;

/**
 * A tap anywhere on the feedback layout calls openFeedback().
 */
class FeedbackLayoutClickListener implements View.OnClickListener {
	final FeedbackHelpActivity helpActivity;

	FeedbackLayoutClickListener(FeedbackHelpActivity helpActivity) {
		super();
		this.helpActivity = helpActivity;
	}

	public void onClick(View arg0) {
		helpActivity.openFeedback();
	}
}
