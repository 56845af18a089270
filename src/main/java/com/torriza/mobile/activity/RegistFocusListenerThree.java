package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

/**
 * While the confirmation field has focus, shows its focused icon instead of the normal one.
 */
class RegistFocusListenerThree implements View.OnFocusChangeListener {
		RegistFocusListenerThree(RegistActivity activity) {
			this.activity = activity;
		}
		final RegistActivity activity;

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Exactly one of the two icons is visible at any time.
			if(!hasFocus){
				ViewUtils.show(activity.confirmIcon);
				ViewUtils.hide(activity.confirmFocusIcon);
			}else{
				ViewUtils.show(activity.confirmFocusIcon);
				ViewUtils.hide(activity.confirmIcon);
			}
		}
	}
