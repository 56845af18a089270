/*
 * Focus listener for ForgetPwdActivity that swaps a pair of account icons. Gaining focus hides the
 * plain icon and shows the focused one, and losing focus does the reverse, leaving one of the two
 * shown.
 */
package com.torriza.mobile.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.torriza.mobile.utils.ViewUtils;

class ForgetPwdFocusListener implements OnFocusChangeListener {
	final ForgetPwdActivity forgetPwdActivity;

	ForgetPwdFocusListener(ForgetPwdActivity activity) {
		super();
		forgetPwdActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			ViewUtils.hide(forgetPwdActivity.accountFocusIcon);
			ViewUtils.show(forgetPwdActivity.accountIcon);
		} else {
			ViewUtils.hide(forgetPwdActivity.accountIcon);
			ViewUtils.show(forgetPwdActivity.accountFocusIcon);
		}
	}
}
