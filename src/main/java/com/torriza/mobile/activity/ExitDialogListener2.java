/*
 * Dialog button handler that cancels the dialog and then finishes the LoginNewActivity2 it was
 * created with.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;

class ExitDialogListener2 implements DialogInterface.OnClickListener {
	final LoginNewActivity2 loginActivity;

	ExitDialogListener2(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		loginActivity.finish();
	}
}
