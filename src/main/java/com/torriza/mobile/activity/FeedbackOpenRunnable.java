/*
 * Runnable posted by FeedbackDialogListener. When run, it calls openFeedback on the fragment it
 * captured, so that fragment must be non-null at construction.
 */
package com.torriza.mobile.activity;

import com.torriza.mobile.activity.feedback.FeedbackHelpActivity;

class FeedbackOpenRunnable implements Runnable {
	final FeedbackDialogListener parent;
	private final FeedbackHelpActivity feedbackFragment;

	FeedbackOpenRunnable(FeedbackDialogListener parent,
			FeedbackHelpActivity feedbackFragment) {
		this.parent = parent;
		this.feedbackFragment = feedbackFragment;
	}

	@Override
	public void run() {
		this.feedbackFragment.openFeedback();
	}
}
