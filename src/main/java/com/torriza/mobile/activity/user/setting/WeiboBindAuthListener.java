/*
 * Receives the result of Weibo SDK authorization started by the bind button. On success it stores
 * the token and expiry with the current time, shows a success toast and switches the bind icon to
 * the bound image. Dialog errors and SDK exceptions show the failure toast, and cancel does
 * nothing.
 */
package com.torriza.mobile.activity.user.setting;

import android.os.Bundle;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class WeiboBindAuthListener implements WeiboAuthListener {
	final UserSettingActivity activity;

	WeiboBindAuthListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {
	}

	public void onComplete(Bundle bundle) {
		// Bundle.getString gives null for a missing key, and that null goes to saveWeiboToken
		// unchecked; a null bundle throws a NullPointerException here.
		String accessToken = bundle.getString("access_token");
		String expiresIn = bundle.getString("expires_in");
		new Oauth2AccessToken(accessToken, expiresIn);
		long currentTime = System.currentTimeMillis();
		UserUtils.saveWeiboToken(this.activity.getActivity(), accessToken, expiresIn, currentTime);
		Toast.makeText(this.activity.getActivity(), R.string.bind_success, Toast.LENGTH_SHORT).show();
		this.activity.weiboBindImage.setImageResource(R.drawable.binding_ok);
	}

	public void onError(WeiboDialogError error) {
		Toast.makeText(this.activity.getActivity(), R.string.bind_fail, Toast.LENGTH_SHORT).show();
	}

	public void onWeiboException(WeiboException exception) {
		Toast.makeText(this.activity.getActivity(), R.string.bind_fail, Toast.LENGTH_SHORT).show();
	}
}
