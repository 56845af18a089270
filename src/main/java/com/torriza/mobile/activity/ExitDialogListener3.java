/*
 * Dialog button handler that cancels the dialog and then finishes the owner's host activity, which
 * closes that screen.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;

class ExitDialogListener3 implements DialogInterface.OnClickListener {
	final AuthActivity owner;

	ExitDialogListener3(AuthActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		owner.getHostActivity().finish();
	}
}
