/*
 * Stand-in for the Renren Android SDK (cannot be had here): the Renren entry point. authorize
 * signs in at once, with no dialog and no network, as the one stand-in account below, and hands
 * the listener what the real SDK hands it on success: a Bundle with access_token, expires_in and
 * scope; getCurrentUid then gives the account's uid. getUsersInfo answers users.getInfo for that
 * account when this instance signed in. A test can make the next sign-in fail or be cancelled
 * with setNextSignIn. Listeners are called at once, on the caller's thread.
 */
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;
import com.renren.api.connect.android.view.RenrenAuthListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Renren {

	public static final long STAND_IN_UID = 600000001L;
	public static final String STAND_IN_TOKEN = "238163|6.StandInRenrenAccessToken.2592000.1700000000-600000001";
	/** Seconds, as a string like the real OAuth2 redirect. */
	public static final String STAND_IN_EXPIRES_IN = "2592000";
	public static final String STAND_IN_NAME = "StandInRenrenUser";
	/** 1 is male, 0 female. */
	public static final int STAND_IN_SEX = 1;
	public static final String STAND_IN_HEADURL = "http://127.0.0.1/stand-in/renren/600000001/head.jpg";
	public static final String STAND_IN_MAINURL = "http://127.0.0.1/stand-in/renren/600000001/main.jpg";
	public static final String STAND_IN_TINYURL = "http://127.0.0.1/stand-in/renren/600000001/tiny.jpg";

	/** How the next sign-in ends. */
	public enum SignIn {
		/** onComplete(Bundle) with the stand-in account's token. */
		SUCCEED,
		/** onRenrenAuthError(RenrenAuthError). */
		FAIL,
		/** onCancelLogin(), as when the user closes the login page. */
		CANCEL_LOGIN,
		/** onCancelAuth(Bundle), as when the user refuses the permissions. */
		CANCEL_AUTH
	}

	private static volatile SignIn nextSignIn = SignIn.SUCCEED;

	private final String apiKey;
	private final String secret;
	private final String appId;
	private String accessToken;
	private long uid;

	public Renren(String apiKey, String secret, String appId, Context context) {
		this.apiKey = apiKey;
		this.secret = secret;
		this.appId = appId;
	}

	/**
	 * For tests: how the next sign-in (authorize) ends. It applies once; later sign-ins succeed
	 * again. Null means SUCCEED.
	 */
	public static void setNextSignIn(SignIn outcome) {
		nextSignIn = outcome == null ? SignIn.SUCCEED : outcome;
	}

	/** Ends the sign-in at once as setNextSignIn chose (default success). */
	public void authorize(Activity activity, String[] permissions, RenrenAuthListener listener) {
		SignIn outcome = nextSignIn;
		nextSignIn = SignIn.SUCCEED;
		if (outcome == SignIn.FAIL) {
			listener.onRenrenAuthError(new RenrenAuthError("server_error",
					"stand-in: the sign-in was set to fail", null));
			return;
		}
		if (outcome == SignIn.CANCEL_LOGIN) {
			listener.onCancelLogin();
			return;
		}
		if (outcome == SignIn.CANCEL_AUTH) {
			Bundle values = new Bundle();
			values.putString("error", "access_denied");
			listener.onCancelAuth(values);
			return;
		}
		StringBuilder scope = new StringBuilder();
		if (permissions != null) {
			for (String permission : permissions) {
				if (scope.length() > 0) {
					scope.append(' ');
				}
				scope.append(permission);
			}
		}
		accessToken = STAND_IN_TOKEN;
		uid = STAND_IN_UID;
		Bundle values = new Bundle();
		values.putString("access_token", STAND_IN_TOKEN);
		values.putString("expires_in", STAND_IN_EXPIRES_IN);
		values.putString("scope", scope.toString());
		listener.onComplete(values);
	}

	/** The signed-in user's uid, or 0 before a sign-in. */
	public long getCurrentUid() {
		return uid;
	}

	/**
	 * users.getInfo, answered with no network: the stand-in account when its uid is asked for (or
	 * no uid is, meaning the signed-in user); other uids are left out of the list, as the API
	 * leaves out unknown users. Without this instance's sign-in it throws RenrenException (450).
	 */
	public UsersGetInfoResponseBean getUsersInfo(UsersGetInfoRequestParam param)
			throws RenrenException, Throwable {
		if (!STAND_IN_TOKEN.equals(accessToken)) {
			String message = "Session key invalid or no longer valid";
			throw new RenrenException(450, message,
					new JSONObject().put("error_code", 450).put("error_msg", message).toString());
		}
		String[] uids = param == null ? null : param.getUids();
		boolean wanted = uids == null || uids.length == 0;
		if (uids != null) {
			for (String asked : uids) {
				if (String.valueOf(STAND_IN_UID).equals(asked)) {
					wanted = true;
				}
			}
		}
		JSONArray response = new JSONArray();
		if (wanted) {
			response.put(new JSONObject()
					.put("uid", STAND_IN_UID)
					.put("name", STAND_IN_NAME)
					.put("sex", STAND_IN_SEX)
					.put("star", 0)
					.put("zidou", 0)
					.put("vip", 0)
					.put("tinyurl", STAND_IN_TINYURL)
					.put("headurl", STAND_IN_HEADURL)
					.put("mainurl", STAND_IN_MAINURL));
		}
		return new UsersGetInfoResponseBean(response.toString());
	}
}
