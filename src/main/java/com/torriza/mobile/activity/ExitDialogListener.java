/*
 * Dialog button handler that cancels the dialog and then finishes the LoginNewActivity it was
 * created with.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final LoginNewActivity loginActivity;

	ExitDialogListener(LoginNewActivity activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		loginActivity.finish();
	}
}
