package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

/**
 * While the account field has focus, shows its focused icon instead of the normal one.
 */
class RegistFocusListenerOne implements View.OnFocusChangeListener {
		RegistFocusListenerOne(RegistActivity activity) {
			this.activity = activity;
		}
		final RegistActivity activity;

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Exactly one of the two icons is visible at any time.
			if(!hasFocus){
				ViewUtils.show(activity.accountIcon);
				ViewUtils.hide(activity.accountFocusIcon);
			}else{
				ViewUtils.show(activity.accountFocusIcon);
				ViewUtils.hide(activity.accountIcon);
			}
		}
	}
