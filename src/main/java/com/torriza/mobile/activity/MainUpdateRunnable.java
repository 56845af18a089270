/*
 * Runnable that refreshes the shared static mainUpdater, and does nothing when that updater is
 * null or the activity is finishing.
 */
package com.torriza.mobile.activity;

class MainUpdateRunnable implements Runnable {
	final MainActivity mainActivity;

	MainUpdateRunnable(MainActivity activity) {
		super();
		mainActivity = activity;
	}

	@Override
	public void run() {
		if ((MainActivity.mainUpdater != null) && (!mainActivity.isFinishing()))
			MainActivity.mainUpdater.refresh();
	}
}
