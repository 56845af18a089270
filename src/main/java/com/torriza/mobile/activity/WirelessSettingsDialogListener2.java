/*
 * Dialog button handler that dismisses the dialog and opens the system wireless settings with
 * startActivityForResult and request code 0, so LoginNewActivity2 receives the result.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsDialogListener2 implements
		DialogInterface.OnClickListener {
	final LoginNewActivity2 loginActivity;

	WirelessSettingsDialogListener2(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		loginActivity
				.startActivityForResult(
						new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS),
						0);
	}
}
