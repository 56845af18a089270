/*
 * Weibo auth callback. On the first completion only, it saves the access token and expiry with the
 * current time, publishes them as LoginNewActivity's static weiboToken and starts the owner's
 * Weibo login. Errors show a toast; cancel and exceptions are ignored.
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

class WeiboLoginListener3 implements WeiboAuthListener {
	final AuthActivity owner;

	public WeiboLoginListener3(AuthActivity owner) {
		this.owner = owner;
		this.tokenHandled = false;
	}

	/**
	 * Set once weiboLogin has been called, so later onComplete calls on this listener do nothing.
	 */
	private boolean tokenHandled;

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle values) {
		if (!tokenHandled) {
			final String token = values.getString("access_token");
			final String expires_in = values.getString("expires_in");
			final long now = System.currentTimeMillis();
			UserUtils.saveWeiboToken(owner.getHostActivity(), token, expires_in, now);
			LoginNewActivity.weiboToken = new Oauth2AccessToken(token, expires_in);
			if (!tokenHandled) {
				owner.weiboLogin(token);
				tokenHandled = true;
			}

		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(owner.getHostActivity(), R.string.authorization_fail, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}
}
