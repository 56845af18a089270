/*
 * Stand-in for the Sina Weibo Android SDK (cannot be had here): single sign-on through the Weibo
 * app. With no Weibo app here it goes, as the real one does then, to Weibo.authorize.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {

	private final Activity activity;
	private final Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		weibo.authorize(activity, listener);
	}
}
