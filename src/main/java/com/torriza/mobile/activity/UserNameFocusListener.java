package com.torriza.mobile.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.torriza.mobile.utils.ViewUtils;

class UserNameFocusListener implements OnFocusChangeListener {
	final LoginNewActivity2 loginActivity2;

	UserNameFocusListener(LoginNewActivity2 activity) {
		super();
		loginActivity2 = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			ViewUtils.hide(loginActivity2.userNameInput);
			ViewUtils.show(loginActivity2.userNameHint);
		} else {
			ViewUtils.hide(loginActivity2.userNameHint);
			ViewUtils.show(loginActivity2.userNameInput);
		}
	}
}
