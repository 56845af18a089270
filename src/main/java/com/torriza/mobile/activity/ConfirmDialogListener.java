/*
 * Click handler that hides the loading indicator, sets exitCancelled and dismisses its dialog;
 * MainDismissListener reads exitCancelled when the dialog is dismissed and then skips exiting the
 * process.
 */
package com.torriza.mobile.activity;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
	final MainActivity mainActivity;
	private final Dialog dialog;

	ConfirmDialogListener(MainActivity activity, Dialog dialog) {
		super();
		mainActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		mainActivity.dismissLoading();
		mainActivity.exitCancelled = true;
		this.dialog.dismiss();
	}
}
