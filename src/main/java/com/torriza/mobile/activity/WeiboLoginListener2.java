/*
 * Weibo authorization listener for LoginNewActivity2 that acts on the first successful completion
 * only. It saves the token, its expires_in value and the current time, stores an Oauth2AccessToken
 * in the static weiboToken and calls onWeiboToken. Errors show a long failure toast; cancel and
 * exception do nothing.
 */
package com.torriza.mobile.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class WeiboLoginListener2 implements WeiboAuthListener {
	final LoginNewActivity2 loginActivity;
	/**
	 * Set once the first token is passed on and never reset, so each instance handles a single
	 * token.
	 */
	private boolean tokenHandled;

	public WeiboLoginListener2(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
		tokenHandled = false;
	}

	@Override
	public void onComplete(Bundle extra) {
		if (tokenHandled) {
			return;
		}
		String token = extra.getString("access_token");
		String expires_in = extra.getString("expires_in");
		// This is the moment the token was received, saved next to expires_in.
		long timeout = System.currentTimeMillis();
		UserUtils.saveWeiboToken(loginActivity, token, expires_in, timeout);
		LoginNewActivity2.weiboToken = new Oauth2AccessToken(token, expires_in);
		if (!tokenHandled) {
			loginActivity.onWeiboToken(token);
			tokenHandled = true;
		}

	}

	@Override
	public void onError(WeiboDialogError error) {
		Toast.makeText(loginActivity.getApplicationContext(),
				R.string.authorization_fail, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onWeiboException(WeiboException exception) {

	}
}
