/*
 * Click handler on the login screen that starts the registration activity directly, building its
 * intent from the application context.
 */
package com.torriza.mobile.activity;

import android.content.Intent;
import android.view.View;

class RegistLauncher implements View.OnClickListener {
	final LoginNewActivity activity;

	RegistLauncher(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity
				.getApplicationContext(), RegistActivity.class));
	}
}
