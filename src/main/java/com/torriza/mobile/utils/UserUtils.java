package com.torriza.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renren.api.connect.android.Renren;
import com.tencent.tauth.Tencent;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.f.net.HttpSender;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.Visitor;

import java.util.List;
import java.util.Map;

/**
 * The store of the signed-in user, the server's token and the third-party sign-in tokens.
 */
public class UserUtils {

	private static final String PREFS = "user_store";
	/**
	 * Gson maps User by its field names, so renaming a User field loses it for users already
	 * stored.
	 */
	private static final Gson gson = new Gson();
	private static Tencent tencent;
	private static Renren renren;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The signed-in user, or null. */
	public static User getUser(Context context) {
		String json = prefs(context).getString("user", null);
		return json == null ? null : gson.fromJson(json, User.class);
	}

	public static void saveUser(Context context, User user) {
		// commit writes synchronously, blocking the caller until it is on disk.
		prefs(context).edit().putString("user", gson.toJson(user)).commit();
	}

	/** Keeps the user and the token of a successful login answer. */
	public static void saveSignIn(Context context, Map<String, Object> answer) {
		// Only the first user of the result list is kept. The list must already hold User objects,
		// and an empty list throws.
		saveUser(context, ((List<User>) answer.get("result")).get(0));
		// Saved after the user. A null token removes the stored one.
		saveToken(context, (String) answer.get("token"));
	}

	public static void clearUser(Context context) {
		prefs(context).edit().remove("user").commit();
	}

	/** The visitor (a guest account) stored on this device, or null. */
	public static Visitor getVisitor(Context context) {
		String json = prefs(context).getString("visitor", null);
		return json == null ? null : gson.fromJson(json, Visitor.class);
	}

	public static void clearVisitor(Context context) {
		prefs(context).edit().remove("visitor").commit();
	}

	/** Forgets the phone number and code typed for an SMS. */
	public static void clearSmsCache(Context context) {
		// Delegates to PrefsUtil, so this store's own keys stay as they are.
		PrefsUtil.clearPhoneCode(context);
	}

	/** What the app tells the server about itself and the device, e.g. with feedback. */
	public static String getClientInfo(Context context) {
		return DeviceInfo.getUserAgent() + " " + DeviceInfo.getDeviceInfo();
	}

	public static boolean isLoggedIn(Context context) {
		// Signed in means that a user is stored; the token is not checked.
		return getUser(context) != null;
	}

	/** The token the server gave at login or registration, which later calls send. */
	public static String getToken(Context context) {
		return prefs(context).getString("token", null);
	}

	public static void saveToken(Context context, String token) {
		prefs(context).edit().putString("token", token).commit();
	}

	public static void clearToken(Context context) {
		prefs(context).edit().remove("token").commit();
	}

	/** Ends the session with the servers: the API's session cookie and the chat login. */
	public static void clearLoginState(Context context) {
		// Only in-memory state changes: the stored user and token stay.
		HttpSender.sessionId = null;
		AppConfig.loginFlag = false;
	}

	/** The Weibo access token, or null. */
	public static String getWeiboToken(Context context) {
		return prefs(context).getString("weibo_token", null);
	}

	public static void saveWeiboToken(Context context, String token, String expiresIn,
			long savedAt) {
		// The three values are written in one commit, so they are stored together.
		prefs(context).edit().putString("weibo_token", token)
				.putString("weibo_expires_in", expiresIn).putLong("weibo_saved_at", savedAt)
				.commit();
	}

	public static void clearWeiboToken(Context context) {
		// All three Weibo keys are removed together, matching saveWeiboToken.
		prefs(context).edit().remove("weibo_token").remove("weibo_expires_in")
				.remove("weibo_saved_at").commit();
	}

	public static void saveTencentToken(Context context, String token, String expiresIn,
			String openId, long savedAt) {
		// The QQ token, its expiry, the openid and the time it was saved go in one commit.
		prefs(context).edit().putString("qq_token", token).putString("qq_expires_in", expiresIn)
				.putString("qq_openid", openId).putLong("qq_saved_at", savedAt).commit();
	}

	/** The QQ access token, or null. */
	public static String getTencentToken(Context context) {
		return prefs(context).getString("qq_token", null);
	}

	/** Keeps the signed-in QQ client for later calls. */
	public static void saveTencent(Tencent client) {
		// Kept in memory only, so it is lost when the process ends.
		tencent = client;
	}

	/** Keeps the signed-in Renren client for later calls. */
	public static void saveRenren(Renren client) {
		renren = client;
	}
}
