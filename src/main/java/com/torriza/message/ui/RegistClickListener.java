package com.torriza.message.ui;

import android.view.View;

/**
 * Register button handler that forwards the account and password field texts unchanged to the
 * activity's register method.
 */
class RegistClickListener implements View.OnClickListener {

	final RegistActivity activity;

	RegistClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.register(activity.accountInput.getText().toString(),activity.passwordInput.getText().toString());
	}
}
