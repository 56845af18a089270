package com.torriza.mobile.activity;

import android.content.DialogInterface;

class ExitDialogListener2 implements DialogInterface.OnClickListener {
	final LoginNewActivity2 loginActivity2;

	ExitDialogListener2(LoginNewActivity2 activity) {
		super();
		loginActivity2 = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		loginActivity2.finish();
	}
}
