package com.torriza.mobile.activity.user;

import android.view.View;

/**
 * Opens the profile editor, where the signature is written.
 */
class SignatureClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	SignatureClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openSettings();
	}
}
