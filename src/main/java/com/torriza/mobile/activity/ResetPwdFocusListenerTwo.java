package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

/**
 * While the password field has focus, shows its focused icon instead of the normal one.
 */
class ResetPwdFocusListenerTwo implements View.OnFocusChangeListener {
	ResetPwdFocusListenerTwo(ResetPwdActivity activity) {
		this.activity = activity;
	}
	final ResetPwdActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Exactly one of the two icons is visible at any time.
		if (hasFocus == false) {
			ViewUtils.show(activity.passwordIcon);
			ViewUtils.hide(activity.passwordFocusIcon);
		} else {
			ViewUtils.show(activity.passwordFocusIcon);
			ViewUtils.hide(activity.passwordIcon);
		}
	}
}
