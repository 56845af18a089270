/*
 * Swaps the password field's icon on focus changes: gaining focus shows the focus icon and hides
 * the normal icon, and losing focus does the reverse.
 */
package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

class PasswordFocusListener2 implements View.OnFocusChangeListener {
	final LoginNewActivity activity;

	PasswordFocusListener2(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		if (!b) {
			ViewUtils.show(activity.passwordNormalIcon);
			ViewUtils.hide(activity.passwordFocusIcon);
		} else {
			ViewUtils.show(activity.passwordFocusIcon);
			ViewUtils.hide(activity.passwordNormalIcon);
		}
	}
}
