package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

/**
 * While the second field has focus, shows its focused icon instead of the normal one.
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
			ViewUtils.show(activity.secondFieldIcon);
			ViewUtils.hide(activity.secondFieldFocusIcon);
		} else {
			ViewUtils.show(activity.secondFieldFocusIcon);
			ViewUtils.hide(activity.secondFieldIcon);
		}
	}
}
