package com.torriza.message.ui;

import android.content.Intent;
import android.view.View;

class OpenLoginListener implements View.OnClickListener {

	final RegistActivity activity;

	OpenLoginListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the login screen and finishes the registration activity, so pressing Back from
		// login does not return here.
		activity.startActivity(new Intent(activity.context, LoginActivity.class));
		activity.finish();
	}

}
