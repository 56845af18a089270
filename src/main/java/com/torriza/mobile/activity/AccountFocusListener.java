/*
 * Swaps the account field's icon on focus changes: gaining focus shows the focus icon and hides
 * the normal icon, and losing focus does the reverse.
 */
package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

class AccountFocusListener implements View.OnFocusChangeListener {
	final LoginNewActivity activity;

	AccountFocusListener(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		if (!b) {
			ViewUtils.show(activity.accountNormalIcon);
			ViewUtils.hide(activity.accountFocusIcon);
		} else {
			ViewUtils.show(activity.accountFocusIcon);
			ViewUtils.hide(activity.accountNormalIcon);
		}
	}
}
