/*
 * On the confirming dialog button, dismisses the dialog, starts the update, and only after that
 * sets updateConfirmed to true.
 */
package com.torriza.mobile.activity;

import android.content.DialogInterface;

class WpkPositiveClickListener implements DialogInterface.OnClickListener{
		WpkPositiveClickListener(WpkActivity activity) {
			this.activity = activity;
		}
		final WpkActivity activity;
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.startUpdate();
			activity.updateConfirmed=true;
			
		}
	}
