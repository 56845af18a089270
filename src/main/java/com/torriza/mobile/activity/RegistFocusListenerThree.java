package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.utils.ViewUtils;

/**
 * While the third field has focus, shows its focused icon instead of the normal one.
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
				ViewUtils.show(activity.thirdFieldIcon);
				ViewUtils.hide(activity.thirdFieldFocusIcon);
			}else{
				ViewUtils.show(activity.thirdFieldFocusIcon);
				ViewUtils.hide(activity.thirdFieldIcon);
			}
		}
	}
