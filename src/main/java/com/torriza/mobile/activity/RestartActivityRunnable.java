package com.torriza.mobile.activity;

class RestartActivityRunnable implements Runnable {
	RestartActivityRunnable(MainActivity activity) {
		this.activity = activity;
	}
	final MainActivity activity;

	@Override
	public void run() {
		// Restarts whichever activity is current when this runs, which may differ from when it was
		// posted.
		activity.restartActivity(activity.currentActivity.getClass());
	}

}
