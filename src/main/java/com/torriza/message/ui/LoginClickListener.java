/*
 * Login button handler that passes the current account and password field texts straight to the
 * activity's login, without trimming or checking them.
 */
package com.torriza.message.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.login(activity.accountInput.getText().toString(),
				activity.passwordInput.getText().toString());
	}

}
