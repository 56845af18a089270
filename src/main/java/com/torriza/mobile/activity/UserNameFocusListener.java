/*
 * Focus listener for LoginNewActivity2 that swaps the user-name icon pair. Gaining focus hides the
 * plain icon and shows the focused one, and losing focus does the reverse.
 */
package com.torriza.mobile.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.torriza.mobile.utils.ViewUtils;

class UserNameFocusListener implements OnFocusChangeListener {
	final LoginNewActivity2 loginActivity;

	UserNameFocusListener(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			ViewUtils.hide(loginActivity.focusedUserNameIcon);
			ViewUtils.show(loginActivity.userNameIcon);
		} else {
			ViewUtils.hide(loginActivity.userNameIcon);
			ViewUtils.show(loginActivity.focusedUserNameIcon);
		}
	}
}
