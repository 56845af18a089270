/*
 * Handles the result of sending the registration SMS. On 0 it hides progress, shows a popup
 * centred over login_new_pop, fills in the stored account id and starts waiting. On -1 it clears
 * the saved user, token and login state and toasts the failure.
 */
package com.torriza.mobile.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;
import com.torriza.mobile.utils.UserUtils;

class RegisterSmsCallback implements SmsCodeCallback {
		RegisterSmsCallback(RegistActivity activity) {
			this.activity = activity;
		}
		final RegistActivity activity;

		@Override
		public void onSmsResult(int resultCode) {
			if(resultCode == 0){
				activity.dismissProgress();
				
				// A new PopupWindow is created on each success and stored on the activity, where
				// RegistFinishRunnable later dismisses it.
				activity.popupWindow=new PopupWindow(activity.popupView,LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				activity.popupWindow.showAtLocation(activity.<View>findViewById(R.id.login_new_pop), Gravity.CENTER, 0, 0);	
				//账户显示
				
				User user = UserUtils.getUser(activity);

				activity.accountText.setText(user.accountId);
				
				activity.startWaiting();
				
			}else if(resultCode == -1){
				//发送短信失败
				activity.dismissProgress();
				UserUtils.clearUser(activity);
				UserUtils.clearToken(activity);
				UserUtils.clearLoginState(activity);
				Toast.makeText(activity, R.string.send_sms_fail,
						Toast.LENGTH_LONG).show();
			}
		}	
	}
