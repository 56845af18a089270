/*
 * Stand-in for the Tencent QQ open SDK (cannot be had here): the Tencent entry point. login signs
 * in at once, with no QQ app and no network, as the one stand-in account below, and hands the
 * listener what the real SDK hands it: a JSONObject with ret, access_token, expires_in and openid.
 * requestAsync answers "user/get_simple_userinfo" for that account when this instance holds the
 * stand-in's token. A test can make the next sign-in fail or be cancelled with setNextSignIn.
 * Listeners are called at once, on the caller's thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	public static final String STAND_IN_TOKEN = "A1B2C3D4E5F60718293A4B5C6D7E8F90";
	/** Seconds; QQ's login gives 90 days. */
	public static final long STAND_IN_EXPIRES_IN = 7776000L;
	public static final String STAND_IN_OPENID = "0F1E2D3C4B5A69788796A5B4C3D2E1F0";
	public static final String STAND_IN_NICKNAME = "StandInQQUser";
	public static final String STAND_IN_GENDER = "\u7537"; // "male"
	/** Avatar addresses are this, then appId/openid/size (30, 50 or 100). */
	public static final String STAND_IN_AVATAR_BASE = "http://127.0.0.1/stand-in/qq/";

	/** How the next sign-in ends. */
	public enum SignIn {
		/** onComplete(JSONObject) with the stand-in account's token. */
		SUCCEED,
		/** onError(UiError). */
		FAIL,
		/** onCancel(). */
		CANCEL
	}

	private static volatile SignIn nextSignIn = SignIn.SUCCEED;

	private final String appId;
	private String accessToken;
	private String openId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static synchronized Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * For tests: how the next sign-in (login) ends. It applies once; later sign-ins succeed
	 * again. Null means SUCCEED.
	 */
	public static void setNextSignIn(SignIn outcome) {
		nextSignIn = outcome == null ? SignIn.SUCCEED : outcome;
	}

	/** Ends the sign-in at once as setNextSignIn chose (default success); returns 0. */
	public int login(Activity activity, String scope, IUiListener listener) {
		// The scope is ignored here, so every sign-in succeeds with the same grants; the real SDK
		// asks the user to allow the permissions the scope names.
		SignIn outcome = nextSignIn;
		nextSignIn = SignIn.SUCCEED;
		if (outcome == SignIn.CANCEL) {
			listener.onCancel();
			return 0;
		}
		if (outcome == SignIn.FAIL) {
			listener.onError(new UiError(-1, "login failed",
					"stand-in: the sign-in was set to fail"));
			return 0;
		}
		JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			values.put("msg", "");
			values.put("access_token", STAND_IN_TOKEN);
			values.put("expires_in", STAND_IN_EXPIRES_IN);
			values.put("openid", STAND_IN_OPENID);
		} catch (JSONException e) {
			listener.onError(new UiError(-4, e.getMessage(), null));
			return 0;
		}
		accessToken = STAND_IN_TOKEN;
		openId = STAND_IN_OPENID;
		listener.onComplete(values);
		return 0;
	}

	/**
	 * The graph call, answered with no network. "user/get_simple_userinfo" gives the stand-in
	 * account's info (avatars computed from appId and openid) when this instance signed in; with
	 * no or another token it gives, as the real API does, a JSON with ret 100016 to onComplete.
	 * Any other path takes onHttpStatusException (404).
	 */
	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			IRequestListener listener, Object state) {
		if (!"user/get_simple_userinfo".equals(graphPath)) {
			listener.onHttpStatusException(
					new HttpStatusException("http status code error:404"), state);
			return;
		}
		JSONObject response = new JSONObject();
		try {
			if (!STAND_IN_TOKEN.equals(accessToken)) {
				response.put("ret", 100016);
				response.put("msg", "access token check failed");
			} else {
				String avatar = STAND_IN_AVATAR_BASE + appId + "/" + openId + "/";
				response.put("ret", 0);
				response.put("msg", "");
				response.put("nickname", STAND_IN_NICKNAME);
				response.put("gender", STAND_IN_GENDER);
				response.put("figureurl", avatar + "30");
				response.put("figureurl_1", avatar + "50");
				response.put("figureurl_2", avatar + "100");
			}
		} catch (JSONException e) {
			listener.onJSONException(e, state);
			return;
		}
		listener.onComplete(response, state);
	}
}
