/*
 * Stand-in for the Sina Weibo Android SDK (cannot be had here): the Weibo entry point. authorize
 * signs in at once, with no dialog and no network, as the one stand-in account below, and hands
 * the listener what the real SDK hands it on success: a Bundle with access_token, expires_in,
 * remind_in and uid. A test can make the next sign-in fail or be cancelled with setNextSignIn.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

public class Weibo {

	/** The stand-in account's access token: the only one HttpManager.openUrl accepts. */
	public static final String STAND_IN_TOKEN = "2.00StandInWeiboAccessToken00001";
	/** The stand-in token's lifetime in seconds, as a string like the real OAuth2 redirect. */
	public static final String STAND_IN_EXPIRES_IN = "157679999";
	public static final String STAND_IN_UID = "2700000001";
	public static final String STAND_IN_SCREEN_NAME = "StandInWeiboUser";
	public static final String STAND_IN_GENDER = "m";
	public static final String STAND_IN_AVATAR_URL = "http://127.0.0.1/stand-in/weibo/2700000001/50.jpg";
	public static final String STAND_IN_AVATAR_LARGE_URL = "http://127.0.0.1/stand-in/weibo/2700000001/180.jpg";

	/** How the next sign-in ends; each value reaches one listener callback. */
	public enum SignIn {
		/** onComplete(Bundle) with the stand-in account's token. */
		SUCCEED,
		/** onError(WeiboDialogError), as when the authorize page fails. */
		FAIL,
		/** onWeiboException(WeiboException), as when the SDK's own request fails. */
		THROW,
		/** onCancel(), as when the user closes the authorize page. */
		CANCEL
	}

	private static Weibo instance;
	private static volatile SignIn nextSignIn = SignIn.SUCCEED;

	private String appKey;
	private String redirectUrl;

	private Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		// The app key is kept but never checked here; the real SDK sends it as client_id, and an
		// unknown key fails the sign-in.
		instance.appKey = appKey;
		instance.redirectUrl = redirectUrl;
		return instance;
	}

	/**
	 * For tests: how the next sign-in (authorize, or SsoHandler.authorize) ends. It applies once;
	 * later sign-ins succeed again. Null means SUCCEED.
	 */
	public static void setNextSignIn(SignIn outcome) {
		nextSignIn = outcome == null ? SignIn.SUCCEED : outcome;
	}

	/** Ends the sign-in at once, on the caller's thread, as setNextSignIn chose (default success). */
	public void authorize(Context context, WeiboAuthListener listener) {
		SignIn outcome = nextSignIn;
		nextSignIn = SignIn.SUCCEED;
		switch (outcome) {
		case FAIL:
			listener.onError(new WeiboDialogError("stand-in: the sign-in was set to fail", -1,
					redirectUrl));
			return;
		case THROW:
			listener.onWeiboException(new WeiboException(
					"{\"error\":\"invalid_client\",\"error_code\":21324,\"request\":\"/oauth2/authorize\"}",
					400));
			return;
		case CANCEL:
			listener.onCancel();
			return;
		default:
			Bundle values = new Bundle();
			values.putString("access_token", STAND_IN_TOKEN);
			values.putString("expires_in", STAND_IN_EXPIRES_IN);
			values.putString("remind_in", STAND_IN_EXPIRES_IN);
			values.putString("uid", STAND_IN_UID);
			listener.onComplete(values);
		}
	}
}
