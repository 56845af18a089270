/*
 * Click handler that dismisses its dialog, requests garbage collection and then ends the whole
 * process with System.exit(0), so no later code runs.
 */
package com.torriza.mobile.activity;

import android.app.Dialog;
import android.view.View;

class ExitAppListener implements View.OnClickListener {
	final MainActivity mainActivity;
	private final Dialog dialog;

	ExitAppListener(MainActivity activity, Dialog dialog) {
		super();
		mainActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		System.gc();
		System.exit(0);
	}
}
