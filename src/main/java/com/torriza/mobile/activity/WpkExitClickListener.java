/*
 * Handles a dialog button: in update mode 1 it finishes the activity and ends the process; in any
 * other mode it enters the app.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;

class WpkExitClickListener implements DialogInterface.OnClickListener{
		WpkExitClickListener(WpkActivity activity) {
			this.activity = activity;
		}
		final WpkActivity activity;
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (activity.updateMode == 1) {
				activity.finish();
				System.exit(0);
			} else {
				activity.enterApp();
			}
		}
	}
