/*
 * Receives the result of the one-key register task started by LeftMenuFragment.startFastRegist. On
 * failure it dismisses the progress dialog, re-enables the register button and shows a toast; on
 * success it stores the user and token, then sends the registration SMS.
 */
package com.torriza.mobile.activity.sliding;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

class OneKeyRegistCallback implements UserCallback {

	final LeftMenuFragment fragment;
	
	OneKeyRegistCallback(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(int errorCode) {
		fragment.dismissProgressDialog();
		fragment.registButton.setClickable(true);
		ToastUtils.show(fragment.getActivity(), R.string.register_fial);
	}

	@Override
	public void onSuccess(User user, String accessToken) {
		// Nothing is stored or sent when the fragment has already been detached.
		if (fragment.getActivity() != null) {
			if (user != null) {
				UserUtils.saveUser(fragment.getActivity(), user);
			}
			
			if(!PinyinUtil.isNullOrEmpty(accessToken))
				UserUtils.saveToken(fragment.getActivity(), accessToken);

			fragment.app.refreshUser();
			// The progress dialog stays open here; SmsSendCallback closes it when the SMS result
			// arrives.
			String message = "op:onekey;accountid:" + user.accountId + ";useraccount:" + user.userAccount;
			fragment.sendSms(AppConfig.phoneNumber, message);
		}
	}

}
