/*
 * When the timer fires, enters the app on the Timer's background thread rather than the UI thread.
 */
package com.torriza.mobile.activity;

import java.util.TimerTask;

class WpkTimerTask extends TimerTask {
	WpkTimerTask(WpkActivity activity) {
		this.activity = activity;
	}

	final WpkActivity activity;

	@Override
	public void run() {

		activity.enterApp();

	}
}
