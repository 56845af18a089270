/*
 * Dialog button handler that closes the clicked dialog, whatever button the which argument names.
 */
package com.torriza.mobile.activity.user.setting;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(UserSettingActivity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
