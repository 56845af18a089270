/*
 * Exit dialog handler that stops the background IMContactService first and then finishes the
 * contact activity, so leaving this screen also shuts the service down.
 */
package com.torriza.message.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.torriza.message.service.IMContactService;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final ContacterActivity activity;

	ExitConfirmListener(ContacterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.stopService(new Intent(activity,
				IMContactService.class));
		activity.finish();
	}

}
