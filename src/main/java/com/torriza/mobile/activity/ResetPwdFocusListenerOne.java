package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

/**
 * While the code field has focus, shows its focused icon instead of the normal one.
 */
class ResetPwdFocusListenerOne implements View.OnFocusChangeListener {
	ResetPwdFocusListenerOne(ResetPwdActivity activity) {
		this.activity = activity;
	}
	final ResetPwdActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Exactly one of the two icons is visible at any time.
		if (hasFocus == false) {
			ViewUtils.show(activity.codeIcon);
			ViewUtils.hide(activity.codeFocusIcon);
		} else {
			ViewUtils.show(activity.codeFocusIcon);
			ViewUtils.hide(activity.codeIcon);
		}
	}
}
