/*
 * Click handler that opens the registration screen through the owner's openActivity, using the
 * host activity as the intent's context.
 */
package com.torriza.mobile.activity;

import android.content.Intent;
import android.view.View;

class RegistActivityLauncher implements View.OnClickListener {
	final AuthActivity owner;

	RegistActivityLauncher(AuthActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openActivity(new Intent(owner.getHostActivity(), RegistActivity.class));
	}
}
