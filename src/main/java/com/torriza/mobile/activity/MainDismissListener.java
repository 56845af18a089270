/*
 * Dismiss handler for MainActivity's dialog. It first shows the main guide overlay and then either
 * ends the process, or, when exitCancelled is set, releases the wake lock and clears the
 * listeners.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;

import com.torriza.mobile.kk.R;

class MainDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity mainActivity;

	MainDismissListener(MainActivity activity) {
		super();
		mainActivity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mainActivity.showGuideOverlay(R.id.slidingmenu, R.drawable.guide_main);
		// System.exit does not return, so the cleanup below runs only when the exit was cancelled.
		if (!mainActivity.exitCancelled) {
			System.gc();
			System.exit(0);
		}
		if (mainActivity.wakeLock != null) {
			mainActivity.wakeLock.release();
		}
		mainActivity.wakeLock = null;
		mainActivity.statusListener = null;
		mainActivity.networkListener = null;
	}
}
