package com.torriza.message.ui;

import android.content.Intent;
import android.view.View;

class OpenRegistListener implements View.OnClickListener {

	final LoginActivity activity;

	OpenRegistListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens registration on top of login; the login activity is not finished and stays on the
		// back stack.
		activity.startActivity(new Intent(activity.context, RegistActivity.class));
	}

}
