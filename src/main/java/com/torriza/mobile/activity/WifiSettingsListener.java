/*
 * Dialog button handler that dismisses the dialog and opens the system wireless settings screen
 * from the host activity, using request code 0.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsListener implements DialogInterface.OnClickListener {
	final AuthActivity owner;

	WifiSettingsListener(AuthActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		owner.getHostActivity().startActivityForResult(intent, 0);
	}
}
