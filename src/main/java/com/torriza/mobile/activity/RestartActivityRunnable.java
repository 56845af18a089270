package com.torriza.mobile.activity;

class RestartActivityRunnable implements Runnable {
	RestartActivityRunnable(MainActivity activity) {
		this.activity = activity;
	}
	final MainActivity activity;

	@Override
	public void run() {
		// Reopens whichever page is current when this runs, which may differ from when it was
		// posted.
		activity.reopenPage(activity.currentPage.getClass());
	}

}
