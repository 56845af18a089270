/*
 * Dialog handler that switches MainActivity to the FeedbackHelpActivity fragment and then opens
 * that fragment's feedback view through FeedbackOpenRunnable.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;

import com.torriza.mobile.activity.feedback.FeedbackHelpActivity;

class FeedbackDialogListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	FeedbackDialogListener(MainActivity activity) {
		super();
		mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.switchFragment(FeedbackHelpActivity.class);
		FeedbackHelpActivity f = (FeedbackHelpActivity) mainActivity.feedbackFragment;
		// The open is posted 20 ms later rather than called at once, and it is skipped when
		// feedbackFragment is null.
		if (f != null) {
			mainActivity.handler.postDelayed(new FeedbackOpenRunnable(this, f),
					20L);
		}
	}
}
