/*
 * Dialog button handler whose click does nothing, leaving only the dialog's default dismissal.
 */
package com.torriza.mobile.recharge.a;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final ApkUpdater task;
	
	NoOpClickListener(ApkUpdater s)
	{
		task = s;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
