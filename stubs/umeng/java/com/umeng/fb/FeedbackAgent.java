/*
 * Stand-in for Umeng's feedback agent (cannot be had here): the members the app calls. Umeng's
 * feedback service and its conversation screen are not available, so sync() fetches no replies
 * and startFeedbackActivity() opens no screen; each call is only counted, so that a test can check
 * that the app made it (syncCount, feedbackScreenRequests, reset).
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	private static int syncCount;
	private static int feedbackScreenRequests;

	/** The context is not needed by the stand-in. */
	public FeedbackAgent(Context context) {
	}

	/** Would fetch the developer's new replies from the feedback service; there is none here. */
	public void sync() {
		synchronized (FeedbackAgent.class) {
			syncCount++;
		}
	}

	/** Would open Umeng's feedback conversation screen, which is not part of the app. */
	public void startFeedbackActivity() {
		synchronized (FeedbackAgent.class) {
			feedbackScreenRequests++;
		}
	}

	public static synchronized int syncCount() {
		return syncCount;
	}

	public static synchronized int feedbackScreenRequests() {
		return feedbackScreenRequests;
	}

	public static synchronized void reset() {
		syncCount = 0;
		feedbackScreenRequests = 0;
	}
}
