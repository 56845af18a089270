/*
 * Stand-in for Umeng's feedback agent (cannot be had here): the member the app calls. Umeng's
 * feedback service is not available, so sync() fetches no replies.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	/** Would fetch the developer's new replies from the feedback service; there is none here. */
	public void sync() {
	}
}
