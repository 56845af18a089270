package com.torriza.mobile.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.torriza.mobile.utils.ViewUtils;

class PasswordFocusListener implements OnFocusChangeListener {
	final LoginNewActivity2 loginActivity2;

	PasswordFocusListener(LoginNewActivity2 activity) {
		super();
		loginActivity2 = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			ViewUtils.hide(loginActivity2.passwordInput);
			ViewUtils.show(loginActivity2.passwordHint);
		} else {
			ViewUtils.hide(loginActivity2.passwordHint);
			ViewUtils.show(loginActivity2.passwordInput);
		}
	}
}
